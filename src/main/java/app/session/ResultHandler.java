package app.session;

import mm.d_2;

import u4.g_2;
import u4.h_2;

import app.sizing.i_2;

/**
 * Handles a result using the settings and session supplied by Input.
 */
public interface ResultHandler {
    public static interface Input {
        public g_2 getSettings();
        public i_2 getSession();
    }
    public abstract Object handle(ResultHandler.Input input, d_2<? super h_2> continuation);
}
