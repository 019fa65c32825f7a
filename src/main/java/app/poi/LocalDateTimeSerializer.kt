/*
 * Converts LocalDateTime to and from a single string for kotlinx.serialization, formatting and
 * parsing through the one pattern from DateTimePattern so both directions agree.
 */
package app.poi

import app.util.DateTimePattern
import java.time.LocalDateTime
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** Date-times travel as yyyy-MM-dd'T'HH:mm:ss strings. */
object LocalDateTimeSerializer : KSerializer<LocalDateTime> {
    /**
     * STRING kind makes formats write the value as a plain string.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("LocalDateTime", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: LocalDateTime) =
        encoder.encodeString(value.format(DateTimePattern.yyyyMMdd_hyphen_T_HHmmss_colon.toFormatter()))

    /**
     * Text not matching the pattern makes java.time throw a DateTimeParseException out of
     * decoding.
     */
    override fun deserialize(decoder: Decoder): LocalDateTime =
        LocalDateTime.parse(decoder.decodeString(), DateTimePattern.yyyyMMdd_hyphen_T_HHmmss_colon.toFormatter())
}
