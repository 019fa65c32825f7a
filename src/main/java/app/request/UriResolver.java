package app.request;

import android.net.Uri;

import format.FormatItem;

public interface UriResolver {

    /**
     * uriBuilder returns a builder, while buildUri returns a finished Uri for the same item.
     */
    Uri.Builder uriBuilder(FormatItem bffFormatItem);

    Uri buildUri(FormatItem bffFormatItem);

}
