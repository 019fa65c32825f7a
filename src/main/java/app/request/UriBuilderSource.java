/*
 * Source of Uri builders: a base builder, one builder per FormatItem, and the endpoint string.
 */
package app.request;

import android.net.Uri;

import format.FormatItem;

public interface UriBuilderSource {

    Uri.Builder buildBaseUri();

    Uri.Builder buildUri(FormatItem bffFormatItem);

    String getEndpoint();
}
