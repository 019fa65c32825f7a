package app.render.sprite;

import android.util.SparseArray;
import android.util.SparseIntArray;

import app.render.gl.Texture;

/**
 * The textures of resource icons, shared by every sprite drawn from the same resource id. Each
 * get or put counts one user; release drops one and answers true when the last user has gone,
 * so the caller then frees the texture. The engine holds one for the map; a lost GL
 * surface or the map's end drops the textures, which the sprites then make again.
 */
public class IconOptions {
    private final SparseArray<Texture> textures = new SparseArray<>();
    private final SparseIntArray users = new SparseIntArray();

    public synchronized boolean contains(int resId) {
        return textures.get(resId) != null;
    }

    public synchronized Texture get(int resId) {
        users.put(resId, users.get(resId) + 1);
        return textures.get(resId);
    }

    public synchronized void put(int resId, Texture texture) {
        textures.put(resId, texture);
        users.put(resId, 1);
    }

    public synchronized boolean release(int resId) {
        int left = users.get(resId) - 1;
        if (left > 0) {
            users.put(resId, left);
            return false;
        }
        users.delete(resId);
        textures.remove(resId);
        return true;
    }

    /** The GL surface is gone with its textures. */
    public synchronized void unload() {
        textures.clear();
        users.clear();
    }

    public void destroy() {
        unload();
    }
}
