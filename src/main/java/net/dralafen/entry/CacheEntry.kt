package net.dralafen.entry

import ao.d0_2
import ao.u_2
import ao.x_2
import z4.i_2

class CacheEntry {
    /**
     * Parsed on first access from responseHeaders. NONE means no locking, so this is not meant for
     * concurrent first reads.
     */
    private val handshakeLazy = lazy(LazyThreadSafetyMode.NONE) {
        ao.d_2.n.b(responseHeaders)
    }

    private val contentTypeLazy = lazy(LazyThreadSafetyMode.NONE) {
        responseHeaders.c("Content-Type")?.let { x_2.e.b(it) }
    }

    val sentRequestMillis: Long
    val receivedResponseMillis: Long
    val isTls: Boolean

    val handshake: ao.d_2? by handshakeLazy

    val contentType: x_2? by contentTypeLazy

    val responseHeaders: u_2

    // Reads the line-based format written by writeTo.
    constructor(source: no.e_2) {
        // Fields must be read in the same order writeTo writes them. Any positive flag value
        // counts as TLS.
        sentRequestMillis = source.X().toLong()
        receivedResponseMillis = source.X().toLong()
        isTls = source.X().toInt() > 0
        val responseHeadersLen = source.X().toInt()
        val headersBuilder = u_2.a_2()
        for (i in 0 until responseHeadersLen) {
            // Reads exactly responseHeadersLen header lines after the count line.
            i_2.b(headersBuilder, source.X())
        }
        responseHeaders = headersBuilder.f()
    }

    constructor(response: d0_2) {
        sentRequestMillis = response.O()
        receivedResponseMillis = response.M()
        isTls = response.q() != null
        responseHeaders = response.w()
    }

    fun writeTo(sink: no.d_2) {
        sink.r0(sentRequestMillis).t('\n'.code)
        sink.r0(receivedResponseMillis).t('\n'.code)
        sink.r0(if (isTls) 1L else 0L).t('\n'.code)
        // The count tells the reader how many header lines follow.
        sink.r0(responseHeaders.size.toLong())
            .t('\n'.code)
        for (i in 0 until responseHeaders.size) {
            sink.F(responseHeaders.f(i))
                .F(": ")
                .F(responseHeaders.q(i))
                .t('\n'.code)
        }
    }
}
