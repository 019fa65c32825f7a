/*
 * Holds a cached HTTP response's request and response times, TLS flag and headers, and converts
 * them to and from a line-based text form. One constructor copies the fields from a live OkHttp
 * Response, the other parses what writeTo produced, so both must keep the same field order. The
 * content type and parsed cache-control are derived from the headers on first access.
 */
package net.dralafen.entry

import okhttp3.CacheControl
import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Response
import okio.BufferedSink
import okio.BufferedSource
import coil.util.addUnsafeNonAscii

class CacheEntry {
    /**
     * Parsed from responseHeaders once, on first read; LazyThreadSafetyMode.NONE adds no locking
     * around that first computation.
     */
    private val handshakeLazy = lazy(LazyThreadSafetyMode.NONE) {
        CacheControl.parse(responseHeaders)
    }

    private val contentTypeLazy = lazy(LazyThreadSafetyMode.NONE) {
        // Null when the header is absent or cannot be parsed as a media type.
        responseHeaders["Content-Type"]?.toMediaTypeOrNull()
    }

    val sentRequestMillis: Long
    val receivedResponseMillis: Long
    val isTls: Boolean

    val handshake: CacheControl? by handshakeLazy

    val contentType: MediaType? by contentTypeLazy

    val responseHeaders: Headers

    // Reads the line-based format written by writeTo.
    constructor(source: BufferedSource) {
        // A missing line ends in an EOFException, and a non-numeric one in a
        // NumberFormatException.
        sentRequestMillis = source.readUtf8LineStrict().toLong()
        receivedResponseMillis = source.readUtf8LineStrict().toLong()
        // Any positive value counts as TLS, though writeTo only ever emits 1 or 0.
        isTls = source.readUtf8LineStrict().toInt() > 0
        // Gives how many header lines follow, each in the form name: value.
        val responseHeadersLen = source.readUtf8LineStrict().toInt()
        val headersBuilder = Headers.Builder()
        for (i in 0 until responseHeadersLen) {
            headersBuilder.addUnsafeNonAscii(source.readUtf8LineStrict())
        }
        responseHeaders = headersBuilder.build()
    }

    constructor(response: Response) {
        sentRequestMillis = response.sentRequestAtMillis
        receivedResponseMillis = response.receivedResponseAtMillis
        // TLS is inferred from whether the response carries a handshake.
        isTls = response.handshake != null
        responseHeaders = response.headers
    }

    fun writeTo(sink: BufferedSink) {
        sink.writeDecimalLong(sentRequestMillis).writeByte('\n'.code)
        sink.writeDecimalLong(receivedResponseMillis).writeByte('\n'.code)
        sink.writeDecimalLong(if (isTls) 1L else 0L).writeByte('\n'.code)
        sink.writeDecimalLong(responseHeaders.size.toLong())
            .writeByte('\n'.code)
        for (i in 0 until responseHeaders.size) {
            sink.writeUtf8(responseHeaders.name(i))
                .writeUtf8(": ")
                .writeUtf8(responseHeaders.value(i))
                .writeByte('\n'.code)
        }
    }
}
