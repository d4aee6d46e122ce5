/*
 * Follows a pair of touch pointers through a MotionEvent stream and reports their vector, midpoint
 * and combined pressure to an OnScaleGestureListener through begin, scale and end callbacks.
 * onTouchEvent chooses the primary and secondary pointer ids and keeps copies of the previous and
 * current events, and updateStateByEvent recomputes span, focus and pressure from those copies.
 * The stream must start with ACTION_DOWN, which resets state and records the first pointer. When a
 * pair member lifts or a third finger lands, the pair is chosen again and the gesture is ended and
 * restarted. If either pointer of the pair is missing from an event, invalid is set and events are
 * ignored until the next ACTION_DOWN.
 */
package app.gesture;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import rapid.flyersmaker.postermaker.logic.textmodule.listener.Vector2D;

public class ScaleDetector {
    public final OnScaleGestureListener listener;
    public float focusX;
    public float focusY;
    /**
     * Records which pair member to keep when a third finger lands mid-gesture: true keeps
     * primaryPointerId and false keeps secondaryPointerId.
     */
    public boolean primaryFirst;
    public int primaryPointerId;
    public int secondaryPointerId;
    /**
     * Set from the listener's onScaleBegin return value; while it is true, moves produce onScale
     * calls.
     */
    public boolean inProgress;
    /**
     * Each is the sum of both pointers' pressures; the two are compared to skip moves where
     * pressure drops sharply.
     */
    public float pressure;
    public float previousPressure;
    /**
     * These are copies made with MotionEvent.obtain; this class recycles each one when it is
     * replaced or on reset.
     */
    public MotionEvent currentEvent;
    public MotionEvent previousEvent;
    /**
     * Once set, onTouchEvent returns false for every event until ACTION_DOWN resets it.
     */
    public boolean invalid;
    public Vector2D span = new Vector2D();

    public ScaleDetector(OnScaleGestureListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the first pointer index that is neither ignoreIndex nor the index of pointerId, or
     * -1 if there is none. With three pointers, pointerId at index 1 and ignoreIndex 0, it returns
     * 2.
     */
    public final int findNewPointerIndex(MotionEvent event, int pointerId,
                                    int ignoreIndex) {
        final int pointerCount = event.getPointerCount();
        final int pointerIndex = event.findPointerIndex(pointerId);
        for (int i = 0; i < pointerCount; ++i) {
            if (i == ignoreIndex || i == pointerIndex) {
                continue;
            }

            return i;
        }

        return -1;
    }

    /**
     * Clears the pointer ids, the progress flag and the invalid flag; primaryFirst, focus, span
     * and pressures keep their old values.
     */
    public final void reset() {
        if (previousEvent != null) {
            previousEvent.recycle();
            previousEvent = null;
        }

        if (currentEvent != null) {
            currentEvent.recycle();
            currentEvent = null;
        }

        inProgress = false;
        primaryPointerId = MotionEvent.INVALID_POINTER_ID;
        secondaryPointerId = MotionEvent.INVALID_POINTER_ID;
        invalid = false;
    }

    /**
     * previousEvent must already be set, since it is read without a null check; currentEvent is
     * replaced with a fresh copy on each call.
     */
    public final void updateStateByEvent(View view, MotionEvent currentEvent) {
        if (this.currentEvent != null) {
            this.currentEvent.recycle();
        }
        this.currentEvent = MotionEvent.obtain(currentEvent);
        // Zeroed first, so callers see an empty span when the pointer check below fails.
        span.set(0, 0);
        final MotionEvent previous = previousEvent;
        final int prevIndex0 = previous.findPointerIndex(primaryPointerId);
        final int prevIndex1 = previous.findPointerIndex(secondaryPointerId);
        final int curIndex0 = currentEvent.findPointerIndex(primaryPointerId);
        final int curIndex1 = currentEvent.findPointerIndex(secondaryPointerId);

        // A pair member missing from either event means the stream is inconsistent. An active
        // gesture then gets onScaleEnd, and later events are dropped until the next ACTION_DOWN.
        if (prevIndex0 < 0 || prevIndex1 < 0 || curIndex0 < 0
                || curIndex1 < 0) {
            invalid = true;
            Log.e("ScaleGestureDetector", "Invalid MotionEvent stream detected.",
                    new Throwable());
            if (inProgress) {
                listener.onScaleEnd(view, this);
            }
            return;
        }

        float px0 = previous.getX(prevIndex0);
        float py0 = previous.getY(prevIndex0);
        float px1 = previous.getX(prevIndex1);
        float py1 = previous.getY(prevIndex1);
        float cx0 = currentEvent.getX(curIndex0);
        float cy0 = currentEvent.getY(curIndex0);
        float cx1 = currentEvent.getX(curIndex1);
        float cy1 = currentEvent.getY(curIndex1);

        // The span points from primary to secondary, and the focus is its midpoint: primary at
        // (100, 200) and secondary at (300, 260) give span (200, 60) and focus (200, 230).
        float cvx = cx1 - cx0;
        float cvy = cy1 - cy0;
        span.set(cvx, cvy);

        focusX = cvx * .5f + cx0;
        focusY = cvy * .5f + cy0;

        pressure = currentEvent.getPressure(curIndex0)
                + currentEvent.getPressure(curIndex1);
        previousPressure = previous.getPressure(prevIndex0)
                + previous.getPressure(prevIndex1);
    }

    public Vector2D getSpan() {
        return span;
    }

    public float getFocusX() {
        return focusX;
    }

    public float getFocusY() {
        return focusY;
    }

    public boolean isInProgress() {
        return inProgress;
    }

    public boolean onTouchEvent(View view, MotionEvent event) {
        final int action = event.getActionMasked();

        if (action == MotionEvent.ACTION_DOWN) {
            // Reset runs before the invalid check, so a new touch always clears a stream marked
            // invalid.
            reset();
        }

        if (invalid) {
            return false;
        }

        if (inProgress) {
            switch (action) {
                case MotionEvent.ACTION_POINTER_DOWN: {
                    // A third finger ends the current pair and starts a new one between a kept
                    // finger and the new finger.
                    listener.onScaleEnd(view, this);
                    final int oldPrimaryPointerId = primaryPointerId;
                    final int oldSecondaryPointerId = secondaryPointerId;
                    reset();

                    previousEvent = MotionEvent.obtain(event);
                    // primaryFirst picks which old pointer survives, and the new finger always
                    // becomes secondary.
                    primaryPointerId = primaryFirst ? oldPrimaryPointerId
                            : oldSecondaryPointerId;
                    secondaryPointerId = event.getPointerId(event.getActionIndex());
                    primaryFirst = false;

                    // If the kept pointer is gone or equals the new one, another pointer still
                    // present becomes primary.
                    if (event.findPointerIndex(primaryPointerId) < 0
                            || primaryPointerId == secondaryPointerId) {
                        primaryPointerId = event
                                .getPointerId(findNewPointerIndex(event,
                                        secondaryPointerId,
                                        -1));
                    }

                    updateStateByEvent(view, event);
                    // The listener's answer decides whether the new pair counts as in progress.
                    inProgress = listener.onScaleBegin(view, this);
                    break;
                }

                case MotionEvent.ACTION_MOVE:
                    // Pressure ratio example: a previous pressure of 1.0 and a current one of 0.6
                    // give 0.6, which is at or below 0.67, so onScale is skipped. A previous
                    // pressure of 0 gives Infinity or NaN, and both fail the test, so onScale
                    // runs.
                    updateStateByEvent(view, event);

                    // Skip the update while the pressure drops sharply
                    if (!(pressure / previousPressure <= .67f)) {
                        if (listener.onScale(view, this)) {
                            // previousEvent advances only when onScale returns true, so a false
                            // return keeps comparing later moves against the last accepted event.
                            previousEvent.recycle();
                            previousEvent = MotionEvent.obtain(event);
                        }
                    }

                    break;

                case MotionEvent.ACTION_CANCEL:
                    listener.onScaleEnd(view, this);

                    reset();
                    break;

                case MotionEvent.ACTION_UP:
                    // The last finger lifting only clears state; no onScaleEnd is sent on this
                    // path.
                    reset();
                    break;

                case MotionEvent.ACTION_POINTER_UP: {
                    final int pointerCount = event.getPointerCount();
                    final int actionIndex = event.getActionIndex();
                    final int actionId = event.getPointerId(actionIndex);

                    boolean gestureEnded = false;

                    // With more than two fingers down, a lifted pair member is swapped for another
                    // finger still down, which ends and restarts the gesture. Lifting a finger
                    // outside the pair changes neither id.
                    if (pointerCount > 2) {
                        if (primaryPointerId == actionId) {
                            final int newPointerIndex = findNewPointerIndex(
                                    event, secondaryPointerId, actionIndex);
                            if (newPointerIndex >= 0) {
                                listener.onScaleEnd(view, this);
                                primaryPointerId = event
                                        .getPointerId(newPointerIndex);
                                primaryFirst = true;
                                previousEvent.recycle();
                                previousEvent = MotionEvent.obtain(event);
                                updateStateByEvent(view, event);
                                inProgress = listener
                                        .onScaleBegin(view, this);
                            } else {
                                gestureEnded = true;
                            }
                        } else if (actionId == secondaryPointerId) {
                            final int newPointerIndex = findNewPointerIndex(
                                    event, primaryPointerId, actionIndex);
                            if (newPointerIndex >= 0) {
                                listener.onScaleEnd(view, this);
                                secondaryPointerId = event
                                        .getPointerId(newPointerIndex);
                                primaryFirst = false;
                                previousEvent.recycle();
                                previousEvent = MotionEvent.obtain(event);
                                updateStateByEvent(view, event);
                                inProgress = listener
                                        .onScaleBegin(view, this);
                            } else {
                                gestureEnded = true;
                            }
                        }
                        // The previous event and state are refreshed after any pointer-up with
                        // more than two fingers, whether or not the lifted finger was in the pair.
                        previousEvent.recycle();
                        previousEvent = MotionEvent.obtain(event);
                        updateStateByEvent(view, event);
                    } else {
                        // With exactly two fingers, lifting either one ends the gesture.
                        gestureEnded = true;
                    }

                    if (gestureEnded) {
                        updateStateByEvent(view, event);

                        // The remaining finger's position becomes the final focus reported to
                        // onScaleEnd. After reset it is restored as primary with primaryFirst set,
                        // so a later second finger can pair with it.
                        int index = actionId == primaryPointerId ? secondaryPointerId
                                : primaryPointerId;
                        final int pointerIndex = event.findPointerIndex(index);
                        focusX = event.getX(pointerIndex);
                        focusY = event.getY(pointerIndex);

                        listener.onScaleEnd(view, this);

                        reset();

                        primaryPointerId = index;
                        primaryFirst = true;
                    }
                    break;
                }
            }

        } else {
            switch (action) {
                case MotionEvent.ACTION_POINTER_DOWN: {
                    // A second finger starts a pair: the new finger becomes secondary, and the
                    // finger recorded on ACTION_DOWN stays primary unless it is missing or is the
                    // new finger itself.
                    if (previousEvent != null) {
                        previousEvent.recycle();
                    }
                    previousEvent = MotionEvent.obtain(event);

                    final int actionIndex = event.getActionIndex();
                    final int index0 = event.findPointerIndex(primaryPointerId);
                    secondaryPointerId = event.getPointerId(actionIndex);

                    if (index0 < 0 || index0 == actionIndex) {
                        primaryPointerId = event
                                .getPointerId(findNewPointerIndex(event,
                                        secondaryPointerId,
                                        -1));
                    }
                    primaryFirst = false;
                    updateStateByEvent(view, event);

                    // Later moves reach onScale only if onScaleBegin returns true.
                    inProgress = listener.onScaleBegin(view, this);
                    break;
                }

                case MotionEvent.ACTION_DOWN:
                    primaryPointerId = event.getPointerId(0);
                    primaryFirst = true;
                    break;

                case MotionEvent.ACTION_POINTER_UP:
                    break;

                case MotionEvent.ACTION_UP:
                    // Falls through to default, which only breaks.
                    reset();
                default:
                    break;
            }
        }

        return true;
    }

    public static interface OnScaleGestureListener {
        /**
         * Returning true lets the detector replace its previous event with the current one.
         */
        public boolean onScale(View view, ScaleDetector detector);

        /**
         * The return value becomes inProgress.
         */
        public boolean onScaleBegin(View view, ScaleDetector detector);

        public void onScaleEnd(View view, ScaleDetector detector);
    }

    /**
     * Supplies an empty onScaleEnd, so subclasses only implement onScale and onScaleBegin.
     */
    public static abstract class SimpleScaleListener implements
            OnScaleGestureListener {
        @Override
        public void onScaleEnd(View view, ScaleDetector detector) {
        }
    }
}
