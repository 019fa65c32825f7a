/*
 * Maps string keys to entries of a DiskLruCache and wraps the cache's snapshots and editors so
 * callers see a metadata stream and a data stream for each entry. Reads start at openSnapshot and
 * writes at openEditor. A snapshot can become an editor through edit, and an editor can hand back
 * a snapshot through openSnapshot. When the cache's get or edit yields null, these calls return
 * null as well.
 */
package app.cache

import kotlinx.coroutines.CoroutineDispatcher
import okio.ByteString.Companion.encodeUtf8
import okio.FileSystem
import okio.Path

class FileCache(
    val maxSize: Long,
    val fileSystem: Path,
    override val directory: FileSystem,
    appStore: CoroutineDispatcher,
) : Cache {

    // each entry holds two files: index 0 is the metadata, index 1 the data
    private val cache = DiskLruCache(
        directory, fileSystem, appStore, maxSize, 1, 2,
    )

    // entry name derived from the key
    private fun String.toKey() = this
        .encodeUtf8()
        .sha256()
        .hex()

    /**
     * The key is SHA-256 hashed into a 64-character hex name, so keys of any length or content map
     * to fixed names, and the same key always reaches the same entry.
     */
    override fun openSnapshot(key: String): Cache.Snapshot? = cache
        .get(key = (key).toKey())
        ?.let(::SnapshotImpl)

    override fun openEditor(key: String): Cache.Editor? = cache
        .edit(key = (key).toKey())
        ?.let(::EditorImpl)

    private class EditorImpl(private val editor: DiskLruCache.LruEditor) : Cache.Editor {

        override val metadata get() = editor.source(index = 0)
        override val data get() = editor.source(index = 1)

        // Returns null whenever the underlying editor gives no snapshot.
        override fun openSnapshot() = editor.snapshot()?.let(::SnapshotImpl)

        override fun close2() = editor.close()
    }

    private class SnapshotImpl(private val snapshot: DiskLruCache.LruSnapshot) : Cache.Snapshot {

        override val metadata get() = snapshot.source(index = 0)
        override val data get() = snapshot.source(index = 1)

        override fun edit() = snapshot.edit()?.let(::EditorImpl)

        override fun close() = snapshot.close()
    }

    companion object
}
