/*
 * Maps each RepetitionType to its label resource ID. The when has no else branch, so a new enum
 * value needs a branch here.
 */
package app.uicommon.ext

import app.bff.RepetitionType
import res.ResourceIds

/**
 * 繰り返し種別ごとのリソースIDを取得
 */
fun RepetitionType.frequencyLabelRes(): Int = when (this) {
    RepetitionType.ONCE -> ResourceIds.repetitionOnce
    RepetitionType.DAILY -> ResourceIds.repetitionDaily
    RepetitionType.WEEKLY -> ResourceIds.repetitionWeekly
}
