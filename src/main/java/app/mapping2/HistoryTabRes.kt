/*
 * Maps each history sort key to its own string resource id. The when has no else branch, so a new
 * sort key will not compile until it gets a mapping.
 */
package app.mapping2

import app.res.StringIds
import com.au.melvono.safetynavi.feature.ui.history.historytop.HistoryTopSortKey

/** 履歴の並び順を文字列リソースへ写像する。 */
fun HistoryTopSortKey.toHistoryTabRes(): Int =
  when (this) {
    HistoryTopSortKey.PARTNER -> StringIds.historyPartner
    HistoryTopSortKey.DATE -> StringIds.historyDate
    HistoryTopSortKey.FUNCTION -> StringIds.historyFunction
  }
