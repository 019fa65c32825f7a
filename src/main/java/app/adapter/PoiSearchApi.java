/*
 * Suspending POI text search capped by a result limit, plus a helper that fills in the limit when
 * a caller leaves it out.
 */
package app.adapter;

import com.au.melvono.safetynavi.domainmodel.poi.Poi;

import java.util.List;

import kotlin.coroutines.Continuation;

import app.result.Result;

public interface PoiSearchApi {

    Object searchPoi(String query, int limit, Continuation<? super Result<? extends List<? extends Poi>>> continuation);

    public final class Default {
        // Applies the default limit of 20 when bit 2 of the mask is set
        public static Object searchPoi$default(PoiSearchApi searchApi, String query, int limit, Continuation continuation, int mask, Object superCall) {
            // A non-null superCall is rejected at once, before any search runs.
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: searchPoi");
            }
            // Example: mask 2 with limit 5 searches with 20, while mask 0 with limit 5 keeps 5.
            return searchApi.searchPoi(query, (mask & 2) != 0 ? 20 : limit, continuation);
        }
    }
}
