// Stand-in for the map SDK's native rainfall grid to pixel blob builder (JNI, not in the tree): it takes the
// rainfall grids of a mesh and its eight neighbours and would decode them into one pixel blob; the native
// decoder is not here, so it builds no blob (handle 0).
package com.sysazo.components.map3.render.ndk.gl.rainfallgradation;

public class NTNvRainfallGridToPixelBlobBuilder {
    private final byte[][] grids = new byte[9][];

    public static NTNvRainfallGridToPixelBlobBuilder builder() {
        return new NTNvRainfallGridToPixelBlobBuilder();
    }

    private NTNvRainfallGridToPixelBlobBuilder grid(int index, byte[] data) {
        grids[index] = data;
        return this;
    }

    public NTNvRainfallGridToPixelBlobBuilder center(byte[] data) { return grid(0, data); }

    public NTNvRainfallGridToPixelBlobBuilder left(byte[] data) { return grid(1, data); }

    public NTNvRainfallGridToPixelBlobBuilder top(byte[] data) { return grid(2, data); }

    public NTNvRainfallGridToPixelBlobBuilder right(byte[] data) { return grid(3, data); }

    public NTNvRainfallGridToPixelBlobBuilder bottom(byte[] data) { return grid(4, data); }

    public NTNvRainfallGridToPixelBlobBuilder leftTop(byte[] data) { return grid(5, data); }

    public NTNvRainfallGridToPixelBlobBuilder rightTop(byte[] data) { return grid(6, data); }

    public NTNvRainfallGridToPixelBlobBuilder leftBottom(byte[] data) { return grid(7, data); }

    public NTNvRainfallGridToPixelBlobBuilder rightBottom(byte[] data) { return grid(8, data); }

    /** The native handle of the blob built for the mesh: 0, none. */
    public long build(String meshName) {
        return 0L;
    }
}
