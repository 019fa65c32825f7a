/*
 * Suspend-style open and close calls, each taking a Continuation that completes with Unit.
 */
package app.data.repository;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface SessionSource {
    Object close(Continuation<? super Unit> continuation);

    Object open(Continuation<? super Unit> continuation);
}
