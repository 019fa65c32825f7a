/*
 * Reads and writes PlatformResponse as a string name, with toWireName as the one table for both
 * directions, e.g. SMARTPHONE travels as "smart-phone" and V2_SMARTPHONE as "smart-phone-v2".
 */
package app.serialization.response

import com.au.melvono.safetynavi.infra.model.response.components.partner.PlatformResponse
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

class PlatformResponseSerializer : KSerializer<PlatformResponse> {
  override val descriptor: SerialDescriptor =
    PrimitiveSerialDescriptor("PlatformResponseSerializer", PrimitiveKind.STRING)

  override fun serialize(
    encoder: Encoder,
    value: PlatformResponse,
  ) {
    encoder.encodeString(value.toWireName())
  }

  override fun deserialize(decoder: Decoder): PlatformResponse {
    val platformName = decoder.decodeString()
    // Matching is exact and case-sensitive, so "iOS" or any unlisted name falls back to UNKNOWN;
    // the literal "unknown" also yields UNKNOWN.
    return PlatformResponse.entries.firstOrNull {
      it.toWireName() == platformName
    } ?: PlatformResponse.UNKNOWN
  }

  /**
   * Wire names must stay distinct, since deserialize takes the first entry whose name matches.
   */
  private fun PlatformResponse.toWireName(): String = when (this) {
    PlatformResponse.MAMORINO -> "mamorino"
    PlatformResponse.SMARTPHONE -> "smart-phone"
    PlatformResponse.AFP -> "android-feature-phone"
    PlatformResponse.V2_SMARTPHONE -> "smart-phone-v2"
    PlatformResponse.ANDROID -> "android"
    PlatformResponse.IOS -> "ios"
    PlatformResponse.WEB -> "web"
    PlatformResponse.UNKNOWN -> "unknown"
  }
}
