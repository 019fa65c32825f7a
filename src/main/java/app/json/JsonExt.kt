package app.json

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive

/**
 * The text of a JSON string or number; null for null, an absent element, an object or an array.
 */
fun JsonElement?.asString(): String? = (this as? JsonPrimitive)?.takeUnless { it is JsonNull }?.content
