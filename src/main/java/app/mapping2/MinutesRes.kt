/*
 * Converts an end-time choice to minutes; for example, TWENTY gives 20. OTHER yields null, which
 * callers must handle.
 */
package app.mapping2

import app.bff.EndTime

/** 選択肢を分数へ写像する。 */
fun EndTime.toMinutes(): Int? =
  when (this) {
    EndTime.FIVE -> 5
    EndTime.TEN -> 10
    EndTime.TWENTY -> 20
    EndTime.THIRTY -> 30
    EndTime.SIXTY -> 60
    EndTime.ONE_HUNDRED_TWENTY -> 120
    EndTime.OTHER -> null
  }
