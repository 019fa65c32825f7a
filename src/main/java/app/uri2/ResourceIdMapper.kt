package app.uri2

import android.content.Context
import android.content.res.Resources
import android.net.Uri
import request.ResolverContext

internal class ResourceIdMapper : UriMapper<Int, Uri> {
    override fun map(source: Int, context: ResolverContext): Uri? {
        return resourceIdToUri(source, context)
    }

    fun resourceIdToUri(id: Int, context: ResolverContext): Uri? {
        // Ids with no resource entry give null instead of a URI that cannot be resolved.
        if (!context.appContext.hasResourceEntry(id)) {
            return null
        }
        return Uri.parse("android.resource://${context.appContext.packageName}/$id")
    }

    /**
     * getResourceEntryName throws for unknown ids, so that exception counts as absent.
     */
    private fun Context.hasResourceEntry(id: Int): Boolean {
        return try {
            resources.getResourceEntryName(id) != null
        } catch (_: Resources.NotFoundException) {
            false
        }
    }
}
