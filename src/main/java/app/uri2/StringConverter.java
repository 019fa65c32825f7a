package app.uri2;

import ao.v_2;

import u4.l_2;

/**
 * The result is exactly source.toString(); a null source throws NullPointerException.
 */
public final class StringConverter implements UriMapper<v_2, String> {
    @Override
    public String convert(v_2 source, l_2 helper) {
        return source.toString();
    }
}
