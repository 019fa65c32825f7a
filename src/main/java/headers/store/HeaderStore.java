package headers.store;

import app.request.RequestSender;

import auth.error.AuthError;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * One shared instance over a static map, so every caller reads and writes the same headers, keyed
 * by AuthError.getKey().
 */
public final class HeaderStore implements RequestSender {
    public static final HeaderStore instance = new HeaderStore();
    private static Map<String, String> headers = new LinkedHashMap();

    private HeaderStore() {
    }

    @Override
    public Object postRequest(AuthError authError, String prefHeader, Continuation<? super Unit> continuation) {
        // Putting an existing key replaces its value; LinkedHashMap keeps that key's original
        // position.
        headers.put(authError.getKey(), prefHeader);
        return Unit.INSTANCE;
    }

    @Override
    public Object sendRequest(AuthError authError, Continuation<? super Unit> continuation) {
        // Removing a key that is not present leaves the map unchanged.
        if (headers.containsKey(authError.getKey())) {
            headers.remove(authError.getKey());
        }
        return Unit.INSTANCE;
    }

    @Override
    public Map<String, String> getHeaders() {
        return bo.d_2.T(headers);
    }
}
