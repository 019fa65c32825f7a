/*
 * postRequest stores the given string under the key's name, sendRequest deletes that entry, and
 * getHeaders returns a copy of the map taken at that moment. Each suspend-style method finishes at
 * once with Unit and never suspends.
 */
package headers.store;

import app.request.ApiRequestSender;

import auth.error.HeaderKey;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * One shared instance over a static map, so every caller reads and writes the same headers, keyed
 * by HeaderKey.getKey().
 */
public final class HeaderStore implements ApiRequestSender {
    public static final HeaderStore instance = new HeaderStore();
    private static Map<String, String> headers = new LinkedHashMap();

    private HeaderStore() {
    }

    @Override
    public Object postRequest(HeaderKey authError, String prefHeader, Continuation<? super Unit> continuation) {
        // A second put for the same key overwrites the value but keeps the entry's original place
        // in the LinkedHashMap iteration order.
        headers.put(authError.getKey(), prefHeader);
        return Unit.INSTANCE;
    }

    @Override
    public Object sendRequest(HeaderKey authError, Continuation<? super Unit> continuation) {
        // When the key is absent, nothing changes and the method still returns Unit.
        if (headers.containsKey(authError.getKey())) {
            headers.remove(authError.getKey());
        }
        return Unit.INSTANCE;
    }

    @Override
    public Map<String, String> getHeaders() {
        // toMap builds a separate map, so later puts and removes do not show up in maps already
        // returned to callers.
        return kotlin.collections.MapsKt.toMap(headers);
    }
}
