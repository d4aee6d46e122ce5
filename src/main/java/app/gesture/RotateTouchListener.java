/*
 * Lets the user drag a view with one finger and turn it with two, then snaps the final angle to a
 * nearby multiple of 90 when the gesture ends. Every event first goes to a ScaleDetector, whose
 * RotateGestureListener turns the change in the two-finger span into a rotation, and then to an
 * optional GestureDetector. While the detector reports a gesture in progress the view is not
 * dragged, so two fingers only rotate it. Rotation is applied only after setRotationEnabled(true),
 * and RotateListener receives press, move and release callbacks.
 */
package app.gesture;

import android.graphics.Matrix;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import rapid.flyersmaker.postermaker.logic.textmodule.AutofitTextRel;
import rapid.flyersmaker.postermaker.logic.textmodule.listener.Vector2D;

public class RotateTouchListener implements View.OnTouchListener {
    public float lastX;
    public float lastY;
    public GestureDetector gestureDetector = null;
    /**
     * When false, onScale passes a zero delta instead of measuring the span angle.
     */
    public boolean scaleEnabled = true;
    /**
     * Off by default, so two-finger gestures leave the rotation unchanged until
     * setRotationEnabled(true) is called.
     */
    public boolean rotationEnabled = false;
    /**
     * When false, events still reach both detectors, but no dragging, snapping or RotateListener
     * callbacks happen.
     */
    public boolean enabled = true;
    public RotateListener listener = null;
    public int activePointerId = INVALID_POINTER_ID;
    private static final int INVALID_POINTER_ID = -1;
    public ScaleDetector scaleDetector = new ScaleDetector(
            new RotateGestureListener());
    public float maxScale = 8.0f;
    public float minScale = .5f;

    public class RotationDelta {
        public float deltaAngle;
    }

    /**
     * Adds or subtracts 360 at most once, bringing the result of one rotation step back to
     * -180..180: 190 becomes -170 and -200 becomes 160.
     */
    public static float normalizeAngle(float angle) {
        if (angle > 180.0f)
            return angle - 360;
        else if (angle < -180)
            return angle + 360;
        return angle;
    }

    public RotateTouchListener setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
        return this;
    }

    public static void translateView(View view, float dx, float dy) {
        float[] deltaVector = {dx, dy};
        // Map the delta through the view's current transform before applying it
        Matrix matrix = view.getMatrix();
        matrix.mapVectors(deltaVector);
        view.setTranslationX(view.getTranslationX() + deltaVector[0]);
        view.setTranslationY(view.getTranslationY() + deltaVector[1]);
    }

    public void rotateView(View view, RotationDelta rotationDelta) {
        if (!rotationEnabled)
            return;
        float angle = view.getRotation();
        angle += rotationDelta.deltaAngle;
        angle = normalizeAngle(angle);
        view.setRotation(angle);
    }

    public RotateTouchListener setGestureDetector(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
        return this;
    }

    public class RotateGestureListener extends
            ScaleDetector.SimpleScaleListener {
        public float focusX;
        public float focusY;
        public Vector2D span = new Vector2D();

        @Override
        public boolean onScale(View view, ScaleDetector detector) {
            RotationDelta rotationDelta = new RotationDelta();
            // The angle is measured from the span saved in onScaleBegin to the current span, not
            // from the previous move.
            rotationDelta.deltaAngle = scaleEnabled ? Vector2D
                    .angleBetween(span, detector.getSpan()) : 0;
            rotateView(view, rotationDelta);
            // Returning false tells ScaleDetector to keep its previous event rather than replace
            // it with this one.
            return false;
        }

        @Override
        public boolean onScaleBegin(View view, ScaleDetector detector) {
            focusX = detector.getFocusX();
            focusY = detector.getFocusY();
            span.set(detector.getSpan());
            // Returning true makes the detector mark the gesture in progress, which stops
            // one-finger dragging in onTouch.
            return true;
        }


    }


    public RotateTouchListener setListener(RotateListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {


        // The detector sees every event, even while enabled is false, so its pointer tracking
        // stays in step with the stream.
        scaleDetector.onTouchEvent(v, event);
        // The view must sit directly inside a RelativeLayout, or this cast throws
        // ClassCastException.
        RelativeLayout parent = (RelativeLayout) v.getParent();

        if (gestureDetector != null)
            gestureDetector.onTouchEvent(event);

        if (enabled) {
            final int action = event.getAction();

            switch (action & event.getActionMasked()) {

                case MotionEvent.ACTION_DOWN:
                    if (parent != null) {
                        // Stops the parent from intercepting the rest of the gesture, for example
                        // a scrolling container taking over the drag.
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                    if (listener != null) {
                        listener.onRotatePressed(v);
                    }
                    v.bringToFront();
                    if (v instanceof AutofitTextRel) {
                        ((AutofitTextRel) v).setBorderVisibility(true);
                    }
                    // This is the grab point in the view's own coordinates. Because the view moves
                    // with the finger, the point is not updated on move, and dx/dy measure how far
                    // the finger has drifted from it.
                    lastX = event.getX();
                    lastY = event.getY();
                    activePointerId = event.getPointerId(0);
                    break;

                case MotionEvent.ACTION_POINTER_DOWN:
                    break;

                case MotionEvent.ACTION_POINTER_UP: {

                    // The index of the lifted pointer is packed into the action bits; this unpacks
                    // it.
                    final int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                    final int pointerId = event.getPointerId(pointerIndex);
                    if (pointerId == activePointerId) {
                        // Only two pointers are considered: if index 0 lifted, tracking moves to
                        // index 1, otherwise to index 0.
                        final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                        lastX = event.getX(newPointerIndex);
                        lastY = event.getY(newPointerIndex);
                        activePointerId = event.getPointerId(newPointerIndex);
                    }
                    break;
                }

                case MotionEvent.ACTION_MOVE: {
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }

                    if (listener != null) {
                        listener.onRotate(v);
                    }
                    final int pointerIndex = event.findPointerIndex(activePointerId);
                    // -1 means the tracked pointer is not in this event, for example after
                    // ACTION_CANCEL cleared the id, so nothing moves.
                    if (pointerIndex != -1) {
                        final float x = event.getX(pointerIndex);
                        final float y = event.getY(pointerIndex);
                        final float dx = x - lastX;
                        final float dy = y - lastY;
                        // Dragging is held back while a two-finger gesture is active, so turning
                        // the view does not also move it.
                        if (!scaleDetector.isInProgress())
                            translateView(v, dx, dy);
                    }
                    break;
                }

                case MotionEvent.ACTION_UP: {
                    activePointerId = INVALID_POINTER_ID;
                    if (listener != null) {
                        listener.onRotateEnd(v);
                    }

                    // Snapping happens once, on release. For example, 87 becomes 90, -93 becomes
                    // -90, 3 becomes 0, -4 becomes -0.0 and 176 becomes 180. Angles more than 5
                    // degrees from these targets are kept as they are.
                    float imageRotation = v.getRotation();
                    //90 Rotation detection
                    if (Math.abs(90 - Math.abs(imageRotation)) <= 5) {
                        imageRotation = imageRotation > 0 ? 90 : -90;
                    }
                    //0 Rotation detection
                    if (Math.abs(0 - Math.abs(imageRotation)) <= 5) {
                        imageRotation = imageRotation > 0 ? 0 : -0.0f;
                    }
                    //180 Rotation detection
                    if (Math.abs(180 - Math.abs(imageRotation)) <= 5) {
                        imageRotation = imageRotation > 0 ? 180 : -180;
                    }

                    v.setRotation(imageRotation);
                    Log.i("testing","Final Rotation : "+imageRotation);
                    break;
                }

                case MotionEvent.ACTION_CANCEL: {
                    activePointerId = INVALID_POINTER_ID;
                    break;
                }

            }
        }
        // Always taking the event keeps the rest of the stream, including MOVE and UP, coming to
        // this listener.
        return true;
    }

    /**
     * onRotatePressed runs on touch down, onRotate on every move and onRotateEnd when the last
     * finger lifts; none of them run on cancel.
     */
    public interface RotateListener {
        void onRotateEnd(View v);

        void onRotatePressed(View v);

        void onRotate(View v);
    }
}
