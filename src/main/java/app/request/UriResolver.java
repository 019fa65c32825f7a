package app.request;

import android.net.Uri;

import format.FormatItem;

public interface UriResolver {

    /**
     * newUriBuilder returns a builder, while resolveUri returns a finished Uri for the same item.
     */
    Uri.Builder newUriBuilder(FormatItem bffFormatItem);

    Uri resolveUri(FormatItem bffFormatItem);

}
