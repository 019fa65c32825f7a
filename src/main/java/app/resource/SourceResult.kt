/*
 * Fetch result carrying an undecoded image source, its MIME type and its origin, with value
 * equality over all three fields and a matching hash.
 */
package app.resource

import coil.decode.DataSource
import coil.decode.ImageSource
import coil.fetch.FetchResult

class SourceResult(
    val source: ImageSource,
    val mimeType: String?,
    val dataSource: DataSource
) : FetchResult() {
    override fun equals(other: Any?): Boolean {
        return this === other || other is SourceResult &&
            source == other.source &&
            mimeType == other.mimeType &&
            dataSource == other.dataSource
    }

    override fun hashCode(): Int {
        var result = source.hashCode()
        // A null mimeType hashes to 0 through Kotlin's nullable hashCode extension.
        result = 31 * result + mimeType.hashCode()
        result = 31 * result + dataSource.hashCode()
        return result
    }
}
