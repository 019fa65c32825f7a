/*
 * Suspending saveToken stores a token, and observeToken exposes token values as a Flow.
 */
package app.token;

import kotlin.Unit;
import kotlinx.coroutines.flow.Flow;
import kotlin.coroutines.Continuation;
public interface TokenStore {
    public abstract Object saveToken(String token, Continuation<? super Unit> continuation);
    public abstract Flow<String> observeToken();
}
