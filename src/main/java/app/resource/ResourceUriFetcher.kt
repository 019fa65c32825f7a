/*
 * Coil fetcher that loads android.resource URIs by resolving the owning package's resources and
 * then branching on the MIME type of the resource file. XML resources are inflated as drawables,
 * and vector drawables are rasterized to the requested size. Other resources are opened as raw
 * byte streams and passed on for decoding. The nested Factory accepts only URIs with the
 * android.resource scheme and returns null for the rest so that other fetchers can handle them.
 */
package app.resource

import android.content.ContentResolver
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.util.TypedValue
import android.webkit.MimeTypeMap
import coil.ImageLoader
import coil.decode.DataSource
import coil.decode.ImageSource
import coil.decode.ResourceMetadata
import coil.fetch.DrawableResult
import coil.fetch.FetchResult
import coil.fetch.Fetcher
import coil.request.Options
import okio.buffer
import okio.source

/**
 * A [Fetcher] that supports `android.resource` [Uri]s in the format "android.resource://pkg/id".
 */
class ResourceUriFetcher(
    private val uri: Uri,
    private val options: Options,
) : Fetcher {

    override suspend fun fetch(): FetchResult {
        val authority = uri.authority?.takeIf { it.isNotBlank() } ?: throwInvalidUri(uri)
        // The first path segment must be a numeric resource id; a blank authority or a non-numeric
        // id ends in an IllegalStateException raised through error.
        val id = uri.pathSegments.firstOrNull()?.toIntOrNull() ?: throwInvalidUri(uri)

        val context = options.context
        // Own-package URIs use the context's resources, while others go through the package
        // manager, which throws if that package is not installed.
        val resources = if (authority == context.packageName) {
            context.resources
        } else {
            context.packageManager.getResourcesForApplication(authority)
        }

        val typedValue = TypedValue()
        resources.getValue(id, typedValue, true)
        // With resolveRefs true, the string holds the resource's file path, such as
        // res/drawable/icon.png, and the MIME lookup uses its extension from the first slash
        // onward.
        val path = typedValue.string
        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromUrl(
            path.subSequence(path.indexOf('/' ), path.length).toString()
        )
        if (mimeType == "text/xml") {
            // This resource is either an XML drawable (<vector> or <animated-vector>) or an Android color.
            var drawable = if (authority == context.packageName) {
                XmlDrawableLoader.load(context, id)
            } else {
                XmlDrawableLoader.load(context, resources, id)
            }
            val isSampled = drawable.isVectorDrawable()
            if (isSampled) {
                // If this is a vector drawable, manually apply the given size options.
                drawable = BitmapDrawable(context.resources, BitmapConverter.convert(drawable,
                    options.config,
                    options.size,
                    options.scale,
                    options.allowInexactSize
                ))
            }
            return DrawableResult(
                drawable = drawable,
                isSampled = isSampled,
                dataSource = DataSource.DISK
            )
        } else {
            // Non-XML resources are streamed raw, and the density captured in value goes into
            // ResourceMetadata so the decoder can scale for it.
            val value = TypedValue()
            val imageSource = resources.openRawResource(id, value)
                .source().buffer().let {
                    ImageSource(it, context, ResourceMetadata(authority, id, value.density))
                }
            return SourceResult(
                source = imageSource,
                mimeType = mimeType,
                dataSource = DataSource.DISK
            )
        }
    }

    private fun throwInvalidUri(uri: Uri): Nothing = error("Invalid android.resource URI: $uri")

    class Factory : Fetcher.Factory<Uri> {

        private fun Uri.isAndroidResource() = scheme == ContentResolver.SCHEME_ANDROID_RESOURCE

        override fun create(
            data: Uri,
            options: Options,
            imageLoader: ImageLoader
        ): Fetcher? {
            if (!data.isAndroidResource()) return null
            return ResourceUriFetcher(data, options)
        }
    }
}
