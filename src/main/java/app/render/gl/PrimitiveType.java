/*
 * Primitive kinds for RenderContext's mesh factories, each carrying an integer code from 0 to 6 in
 * declaration order, read through getValue.
 */
package app.render.gl;

public enum PrimitiveType {
    POINTS(0),
    LINES(1),
    LINE_STRIP(2),
    LINE_LOOP(3),
    TRIANGLES(4),
    TRIANGLE_STRIP(5),
    TRIANGLE_FAN(6);

    private final int value;

    PrimitiveType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
