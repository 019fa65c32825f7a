package app.token;

import mm.d_2;

public interface TokenSource {
    /**
     * Loads the current token once; the result arrives through the continuation.
     */
    public abstract Object loadToken(d_2<? super String> continuation);
}
