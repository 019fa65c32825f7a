/*
 * Starts and stops positioning as Kotlin suspend calls. Each one returns Object, which is either
 * the result or the coroutine suspension marker.
 */
package app.location2;

import app.location5.LocationRequestParam;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
// Suspend functions in continuation-passing form.
public interface MapCallbacks {
    Object stopPositioning(Continuation<? super Unit> continuation);
    Object startPositioning(LocationRequestParam params, Continuation<? super Unit> continuation);
}
