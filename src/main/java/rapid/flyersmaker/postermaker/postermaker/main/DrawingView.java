/*
 * A freehand drawing view. Each touch gesture becomes a Stroke, a Path plus its own Paint, kept in
 * strokes and drawn in order on every onDraw. Undo moves the newest stroke to undone and redo
 * moves the newest undone one back, so both lists work as stacks, and a new gesture empties
 * undone.
 */
package rapid.flyersmaker.postermaker.postermaker.main;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Draws the finger's strokes, each in the paint colour and width set when it began; undone
 * strokes can be redone until a new stroke starts.
 */
public class DrawingView extends View {
    public static class Stroke {
        public final Path path = new Path();
        /**
         * Each stroke has its own Paint, so changing colour or width later does not alter strokes
         * already drawn.
         */
        public final Paint paint;

        public Stroke(Paint paint) {
            this.paint = paint;
        }
    }

    public ArrayList<Stroke> strokes = new ArrayList<>();
    public ArrayList<Stroke> undone = new ArrayList<>();
    public int paintColor = 0xFF000000;
    /**
     * Default width in pixels for the next stroke.
     */
    public float strokeWidth = 10;

    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPaintColor(int color) {
        paintColor = color;
    }

    public void setPaintStrokeWidth(int width) {
        strokeWidth = width;
    }

    public void undo() {
        if (!strokes.isEmpty()) {
            undone.add(strokes.remove(strokes.size() - 1));
            invalidate();
        }
    }

    public void redo() {
        if (!undone.isEmpty()) {
            strokes.add(undone.remove(undone.size() - 1));
            invalidate();
        }
    }

    /**
     * Also clears the redo history, so nothing can be brought back.
     */
    public void clearCanvas() {
        strokes.clear();
        undone.clear();
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Stroke stroke : strokes) {
            canvas.drawPath(stroke.path, stroke.paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Colour and width are copied from the current settings when the finger goes down.
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(paintColor);
                paint.setStrokeWidth(strokeWidth);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setStrokeJoin(Paint.Join.ROUND);
                Stroke stroke = new Stroke(paint);
                stroke.path.moveTo(x, y);
                strokes.add(stroke);
                // A new stroke drops the redo history.
                undone.clear();
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Guards against a move that arrives with no stroke started.
                if (!strokes.isEmpty()) {
                    strokes.get(strokes.size() - 1).path.lineTo(x, y);
                }
                break;
            default:
                // Other actions are not consumed.
                return false;
        }
        invalidate();
        // Returning true on down keeps the move and up events of the gesture coming to this view.
        return true;
    }
}
