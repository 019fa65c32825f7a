package app.uri2;

import okhttp3.HttpUrl;
import coil.request.Options;
/**
 * The result is exactly source.toString(); a null source throws NullPointerException.
 */
public final class StringConverter implements UriMapper<HttpUrl, String> {
    @Override
    public String convert(HttpUrl source, Options helper) {
        return source.toString();
    }
}
