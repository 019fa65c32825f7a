package app.enums

/** Enumの定数一覧 */
interface EnumEntries<E : Enum<E>> : List<E>
