/*
 * Reports whether an activity result came back with the standard success result code.
 */
package app.activity

import android.app.Activity
import androidx.activity.result.ActivityResult

val ActivityResult.isResultOk: Boolean
    get() = resultCode == Activity.RESULT_OK
