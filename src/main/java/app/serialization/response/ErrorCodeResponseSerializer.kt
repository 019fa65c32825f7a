/*
 * Converts ErrorCode to and from its numeric wire code, with codeOf as the single table for both
 * directions.
 */
package app.serialization.response

import errorcode.ErrorCode
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

class ErrorCodeResponseSerializer : KSerializer<ErrorCode> {
  override val descriptor: SerialDescriptor =
    PrimitiveSerialDescriptor("ErrorCodeResponse", PrimitiveKind.INT)

  override fun serialize(encoder: Encoder, value: ErrorCode) {
    encoder.encodeInt(codeOf(value))
  }

  override fun deserialize(decoder: Decoder): ErrorCode {
    val errorCode = decoder.decodeInt()
    // Decoding is strict: a code with no matching entry, such as 500, makes first throw
    // NoSuchElementException rather than map to a default.
    return ErrorCode.entries.first { codeOf(it) == errorCode }
  }

  companion object {
    /**
     * Codes must stay distinct, since deserialize returns the first entry that matches a code.
     */
    private fun codeOf(errorCode: ErrorCode): Int = when (errorCode) {
      ErrorCode.TIME_OUT -> 408
      ErrorCode.CONFLICT -> 409
      ErrorCode.PARTNER_CONFLICT -> 3001
      ErrorCode.LOCATION -> 1000
    }
  }
}
