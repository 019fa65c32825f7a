/*
 * Checks that ErrorResponse decodes its numeric code into ErrorCode. Code 3001 gives
 * PARTNER_CONFLICT and a missing code gives null. A number with no matching ErrorCode throws
 * instead of decoding.
 */
package com.au.melvono.safetynavi.infra.model

import com.au.melvono.safetynavi.infra.model.response.components.error.ErrorResponse
import errorcode.ErrorCode
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test

class ErrorResponseTest {
    @Test
    fun errorCodesDecodeFromTheirNumbers() {
        assertEquals(ErrorCode.PARTNER_CONFLICT, Json.decodeFromString<ErrorResponse>("""{"code":3001,"message":"m"}""").code)
        assertEquals(null, Json.decodeFromString<ErrorResponse>("""{"message":"m"}""").code)
    }

    /**
     * The failure is NoSuchElementException, not a serialization exception, so callers catching
     * only the latter would miss it.
     */
    @Test(expected = NoSuchElementException::class)
    fun unknownErrorCodeFailsDecoding() {
        Json.decodeFromString<ErrorResponse>("""{"code":500,"message":"m"}""")
    }
}
