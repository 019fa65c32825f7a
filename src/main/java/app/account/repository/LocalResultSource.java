package app.account.repository;

import app.result.Result;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
public interface LocalResultSource {

    /**
     * The outcome arrives through the continuation as a Result wrapping Unit.
     */
    Object fetch(Continuation<? super Result<Unit>> continuation);
}
