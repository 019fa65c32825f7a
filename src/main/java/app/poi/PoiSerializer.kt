/*
 * Reads a Poi from JSON by taking the whole element as an object and decoding it with the Poi.Spot
 * serializer, using the decoder's own Json settings, so every decoded value is a Spot.
 */
package app.poi

import com.au.melvono.safetynavi.domainmodel.poi.Poi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.json.JsonDecoder

object PoiSerializer : KSerializer<Poi> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("Poi", PrimitiveKind.STRING)

    /**
     * 只支持 JSON 解码，并始终按 Poi.Spot 还原。
     */
    override fun deserialize(decoder: Decoder): Poi {
        // A non-JSON decoder, or an element that is not an object such as an array or a string,
        // fails with IllegalArgumentException.
        val jsonDecoder = requireNotNull(decoder as? JsonDecoder)
        val jsonObject = requireNotNull(jsonDecoder.decodeJsonElement() as? JsonObject)
        return jsonDecoder.json.decodeFromJsonElement<Poi.Spot>(Poi.Spot.serializer(), jsonObject)
    }

    /** 不写出任何内容。 */
    override fun serialize(encoder: Encoder, value: Poi) = Unit
}
