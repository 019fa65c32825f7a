/*
 * Enum of three relation kinds, each carrying a string value that fromKey matches exactly and
 * case-sensitively.
 */
package model.relation

enum class Relation(val value: String) {
  NONE("none"),
  CHILD("child"),
  PARENT("parent");

  companion object {
    private fun fallback(): Relation = NONE

    // Unknown keys resolve to NONE
    fun fromKey(key: String): Relation =
      values().firstOrNull { it.value == key } ?: fallback()
  }
}
