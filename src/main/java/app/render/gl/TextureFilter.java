/*
 * Texture filtering choices coded 0 and 1 in declaration order, read through getValue.
 */
package app.render.gl;

public enum TextureFilter {
    LINEAR(0),
    NEAREST(1);

    private final int value;

    TextureFilter(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
