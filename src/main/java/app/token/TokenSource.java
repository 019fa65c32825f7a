/*
 * Suspending contract that loads a token string through a continuation.
 */
package app.token;

import kotlin.coroutines.Continuation;
public interface TokenSource {
    public abstract Object loadToken(Continuation<? super String> continuation);
}
