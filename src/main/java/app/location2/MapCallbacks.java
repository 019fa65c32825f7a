package app.location2;

import app.location5.LocationRequestParam;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
// Suspend functions in continuation-passing form.
public interface MapCallbacks {
    /**
     * Java callers must pass the continuation themselves as the final argument.
     */
    Object awaitIdle(Continuation<? super Unit> continuation);
    Object dispatchEvent(LocationRequestParam params, Continuation<? super Unit> continuation);
}
