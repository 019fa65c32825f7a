/*
 * Three constants whose ordinal() values follow the declared order: PARTNER 0, DATE 1, FUNCTION 2.
 */
package com.au.melvono.safetynavi.feature.ui.history.historytop;

public enum HistoryTopSortKey {
    PARTNER, DATE, FUNCTION
}
