@file:JvmName("EnumEntriesKt")

package app.enums

//////////////////////////////////////////////////
//
// Enum Entry
//
//////////////////////////////////////////////////

/** Enumの参照を生成 */
fun <E : Enum<E>> enumEntries(entries: Array<E>): EnumEntries<E> = EnumEntriesList(entries)
