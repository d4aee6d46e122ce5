package rapid.flyersmaker.postermaker.logic.textmodule.listener;

import android.graphics.PointF;

public class Vector2D extends PointF {
    /**
     * A zero-length vector divides by zero here, leaving x and y as NaN.
     */
    public void normalize() {
        float length = (float)Math.sqrt(x*x + y*y);
        x /= length;
        y /= length;
    }

    // Normalizes both vectors in place and returns the signed angle from a to b in degrees.
    static public float angleBetween(Vector2D a, Vector2D b) {
        a.normalize();
        b.normalize();

        // This difference is not wrapped, so the result can fall anywhere in (-360, 360) degrees.
        final double angle = Math.atan2(b.y, b.x) - Math.atan2(a.y, a.x);
        return (float)(angle * (180 / Math.PI));
    }
}
