/*
 * Copies Java arrays into direct NIO buffers in native byte order and rewinds them to position
 * zero, so OpenGL or native code can read them from the start; QuadRenderer uses the float variant
 * for its quad corners.
 */
package app.render.gl;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class BufferUtils {
    public static ByteBuffer toDirectByteBuffer(byte[] bytes) {
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(bytes.length);
        byteBuffer.order(ByteOrder.nativeOrder());
        byteBuffer.put(bytes);
        // put leaves the position at the end; rewinding to 0 lets a reader see every byte, and the
        // limit stays at the array length.
        byteBuffer.position(0);
        return byteBuffer;
    }

    public static FloatBuffer toDirectFloatBuffer(float[] floats) {
        // Four bytes per float, so 8 floats give a 32-byte buffer.
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(4 * floats.length);
        // The order must be set before asFloatBuffer, because the view takes its byte order when
        // it is created.
        byteBuffer.order(ByteOrder.nativeOrder());
        FloatBuffer asFloatBuffer = byteBuffer.asFloatBuffer();
        asFloatBuffer.put(floats);
        // Writing through the view moves only the view's position, so the view is the one that is
        // rewound and returned.
        asFloatBuffer.position(0);
        return asFloatBuffer;
    }
}
