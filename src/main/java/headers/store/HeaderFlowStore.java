/*
 * Holds one process-wide MutableStateFlow of header maps behind a singleton, starting with an
 * empty map. saveHeaders replaces the whole map and observeHeaders hands out that same flow, so
 * every collector sees the latest map.
 */
package headers.store;

import app.request.HeaderRepository;

import java.util.Map;

import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class HeaderFlowStore implements HeaderRepository {
    private static final MutableStateFlow<Map<String, String>> headers = StateFlowKt.MutableStateFlow(MapsKt.emptyMap());
    public static final HeaderFlowStore instance = new HeaderFlowStore();

    private HeaderFlowStore() {
    }

    @Override
    public Object saveHeaders(Map<String, String> authHeaderKeys, Continuation<? super Unit> continuation) {
        MutableStateFlow<Map<String, String>> stateFlow = headers;
        Map<String, String> value;
        // Replaces the map rather than merging into it: the old value is read only so
        // compareAndSet can detect a concurrent write and retry. Saving a map equal to the current
        // one produces no emission, because StateFlow skips equal values.
        do {
            value = stateFlow.getValue();
        } while (!stateFlow.compareAndSet(value, authHeaderKeys));
        return Unit.INSTANCE;
    }

    @Override
    public StateFlow<Map<String, String>> observeHeaders() {
        // The read-only view keeps collectors from emitting, so saveHeaders stays the only writer.
        return FlowKt.asStateFlow(headers);
    }
}
