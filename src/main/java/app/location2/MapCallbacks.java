package app.location2;

import app.location5.LocationRequestParam;

import im.k0_2;

import mm.d_2;

// Suspend functions in continuation-passing form.
public interface MapCallbacks {
    /**
     * Java callers must pass the continuation themselves as the final argument.
     */
    Object awaitIdle(d_2<? super k0_2> continuation);
    Object dispatchEvent(LocationRequestParam params, d_2<? super k0_2> continuation);
}
