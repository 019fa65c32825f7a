// Stand-in for coil's file-internal Headers.Builder.addUnsafeNonAscii(line) (coil.util), which
// net.dralafen.entry.CacheEntry imports: adds one "name: value" header line, value left as is.
package coil.util

import okhttp3.Headers

fun Headers.Builder.addUnsafeNonAscii(line: String): Headers.Builder {
    val index = line.indexOf(':')
    require(index != -1) { "Unexpected header: $line" }
    return addUnsafeNonAscii(line.substring(0, index).trim(), line.substring(index + 1))
}
