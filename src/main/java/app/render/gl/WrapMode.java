/*
 * Texture wrap choices, coded 0 for REPEAT and 1 for CLAMP_TO_EDGE and read through getValue.
 */
package app.render.gl;

public enum WrapMode {
    REPEAT(0),
    CLAMP_TO_EDGE(1);

    private final int value;

    WrapMode(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
