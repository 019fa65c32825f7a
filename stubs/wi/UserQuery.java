// Stand-in for the map SDK's user query (minified as wi.UserQuery, not in the tree): the extra query
// parameters that the SDK's user sets once and every map data URL carries.
package wi;

import java.util.LinkedHashMap;
import java.util.Map;

public class UserQuery {
    private final Map<String, String> queryParameters = new LinkedHashMap<>();

    public void put(String key, String value) {
        queryParameters.put(key, value);
    }

    public Map<String, String> getQueryParameters() {
        return queryParameters;
    }
}
