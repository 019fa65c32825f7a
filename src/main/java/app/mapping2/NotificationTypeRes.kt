/*
 * Maps each function type to the string resource that names it, with one branch per constant. The
 * @StringRes annotation lets lint check that the result is only used where a string resource id is
 * expected.
 */
package app.mapping2

import androidx.annotation.StringRes
import app.bff.FunctionType
import app.res.StringIds

@StringRes
fun FunctionType.toNotificationTypeRes(): Int =
    when (this) {
      FunctionType.SPOT -> StringIds.functionSpot
      FunctionType.TIMER -> StringIds.functionTimer
      FunctionType.MANUAL_NOTIFICATION -> StringIds.functionManualNotification
      FunctionType.SECURITY_BUZZER_NOTIFICATION -> StringIds.functionSecurityBuzzerNotification
      FunctionType.AREA -> StringIds.functionArea
      FunctionType.BATTERY_NOTIFICATION -> StringIds.functionBatteryNotification
      FunctionType.QUICK -> StringIds.functionQuick
      FunctionType.WATCH -> StringIds.functionWatch
      FunctionType.FIND -> StringIds.functionFind
      FunctionType.TRACKING -> StringIds.functionTracking
    }
