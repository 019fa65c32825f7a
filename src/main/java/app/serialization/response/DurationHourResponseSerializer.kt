/*
 * Maps DurationHourResponse values to and from a plain integer hour count for
 * kotlinx.serialization. Both directions go through hourValueOf, so a new enum entry only needs
 * adding to that one table.
 */
package app.serialization.response

import com.au.melvono.safetynavi.infra.model.response.components.search.DurationHourResponse
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

class DurationHourResponseSerializer : KSerializer<DurationHourResponse> {
  override val descriptor: SerialDescriptor =
    PrimitiveSerialDescriptor("DurationHourResponse", PrimitiveKind.INT)

  override fun serialize(encoder: Encoder, value: DurationHourResponse) {
    // OTHER has no hour value and is written as null; the other entries write their hour, e.g.
    // TWELVE writes 12.
    hourValueOf(value)
      ?.let { encoder.encodeInt(it) }
      ?: encoder.encodeNull()
  }

  override fun deserialize(decoder: Decoder): DurationHourResponse {
    val hourValue = decoder.decodeInt()
    // An integer not in the table, such as 2, matches no entry and falls back to OTHER instead of
    // failing.
    return DurationHourResponse.entries.firstOrNull {
      hourValueOf(it) == hourValue
    } ?: DurationHourResponse.OTHER
  }

  companion object {
    private fun hourValueOf(durationHour: DurationHourResponse): Int? = when (durationHour) {
      DurationHourResponse.ONE -> 1
      DurationHourResponse.THREE -> 3
      DurationHourResponse.SIX -> 6
      DurationHourResponse.TWELVE -> 12
      DurationHourResponse.OTHER -> null
    }
  }
}
