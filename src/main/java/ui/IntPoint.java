/*
 * Point whose equals matches only another IntPoint with identical x and y, never a plain Point.
 */
package ui;

import android.graphics.Point;

public class IntPoint extends Point {
    public IntPoint() {
    }

    public IntPoint(final int x, final int y) {
        super(x, y);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof IntPoint && this.x == ((IntPoint) o).x && this.y == ((IntPoint) o).y;
    }
}
