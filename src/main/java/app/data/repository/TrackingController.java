/*
 * Suspend-style start and update(LocationRequestParam); each returns Object, which is either Unit
 * or the coroutine suspension marker.
 */
package app.data.repository;

import app.location5.LocationRequestParam;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface TrackingController {
    Object start(Continuation<? super Unit> continuation);

    Object update(LocationRequestParam locationRequestParam, Continuation<? super Unit> continuation);
}
