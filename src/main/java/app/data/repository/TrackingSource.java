/*
 * Same suspend-style start and update(LocationRequestParam) pair as TrackingController, declared
 * as a separate type.
 */
package app.data.repository;

import app.location5.LocationRequestParam;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface TrackingSource {
    Object start(Continuation<? super Unit> continuation);

    Object update(LocationRequestParam locationRequestParam, Continuation<? super Unit> continuation);
}
