/*
 * Serializes IntervalMinuteResponse as a whole number of minutes, with toMinuteValue as the shared
 * lookup table for both writing and reading. The extension sits in the companion object without
 * private, so other code can also use it to get the minute count.
 */
package app.serialization.response

import com.au.melvono.safetynavi.infra.model.response.components.search.IntervalMinuteResponse
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

class IntervalMinuteResponseSerializer : KSerializer<IntervalMinuteResponse> {
  override val descriptor: SerialDescriptor =
    PrimitiveSerialDescriptor("IntervalMinuteResponse", PrimitiveKind.INT)

  override fun serialize(encoder: Encoder, value: IntervalMinuteResponse) {
    // OTHER carries no minute count and is written as null; SIXTY, for example, is written as 60.
    value.toMinuteValue()
      ?.let { encoder.encodeInt(it) }
      ?: encoder.encodeNull()
  }

  override fun deserialize(decoder: Decoder): IntervalMinuteResponse {
    val minuteValue = decoder.decodeInt()
    // Unlisted minute values, such as 15, fall back to OTHER.
    return IntervalMinuteResponse.entries.firstOrNull {
      it.toMinuteValue() == minuteValue
    } ?: IntervalMinuteResponse.OTHER
  }

  companion object {
    fun IntervalMinuteResponse.toMinuteValue(): Int? = when (this) {
      IntervalMinuteResponse.FIVE -> 5
      IntervalMinuteResponse.TEN -> 10
      IntervalMinuteResponse.TWENTY -> 20
      IntervalMinuteResponse.THIRTY -> 30
      IntervalMinuteResponse.SIXTY -> 60
      IntervalMinuteResponse.ONE_HUNDRED_TWENTY -> 120
      IntervalMinuteResponse.OTHER -> null
    }
  }
}
