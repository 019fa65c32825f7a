package app.render.sprite;

import android.util.SparseArray;
import android.util.SparseIntArray;

import app.render.gl.Texture;

/**
 * The textures of resource icons, shared by every sprite drawn from the same resource id. Each
 * get or put counts one user; release drops one and answers true when the last user has gone,
 * so the caller then frees the texture.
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
}
