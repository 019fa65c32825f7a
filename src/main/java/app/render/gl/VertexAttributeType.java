/*
 * Vertex attribute element types, coded 0 to 5 in declaration order and read through getValue.
 */
package app.render.gl;

public enum VertexAttributeType {
    BYTE(0),
    U_BYTE(1),
    SHORT(2),
    U_SHORT(3),
    INT(4),
    FLOAT(5);

    private final int value;

    VertexAttributeType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
