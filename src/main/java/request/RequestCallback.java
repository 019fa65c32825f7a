package request;

import java.util.Map;

/**
 * Gives the headers a map data request sends (the map loaders' web header listener).
 */
public interface RequestCallback {
    Map<String, String> getHeaders();
}
