/*
 * Coil Mapper that turns an HttpUrl into its String form with toString, ignoring the request
 * options.
 */
package app.uri2;

import okhttp3.HttpUrl;
import coil.map.Mapper;
import coil.request.Options;
public final class StringConverter implements Mapper<HttpUrl, String> {
    @Override
    public String map(HttpUrl source, Options helper) {
        return source.toString();
    }
}
