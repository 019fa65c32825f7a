/*
 * Extension helpers for a ComponentActivity: one registers a result launcher under a key's name,
 * the other relaunches the app and ends the current process.
 */
package app.activity

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.lifecycle.LifecycleOwner
import com.au.melvono.safetynavi.app.key.ActivityResultKey

fun <I, O> ComponentActivity.registerActivityResult(
    key: ActivityResultKey,
    owner: LifecycleOwner,
    contract: ActivityResultContract<I, O>,
    callback: ActivityResultCallback<O>
): ActivityResultLauncher<I> {
    // The key's name is the registry key, and the owner's lifecycle decides when the callback is
    // delivered and when the registration is removed.
    return this.activityResultRegistry.register(
        key.name,
        owner,
        contract,
        callback
    )
}

fun ComponentActivity.restartApp() {
    val restartIntent: Intent? = packageManager
        .getLaunchIntentForPackage(packageName)
    // makeRestartActivityTask clears the task and starts the launch activity as a new root.
    startActivity(Intent.makeRestartActivityTask(restartIntent?.component))
    // Exiting after queueing the restart drops all in-memory state.
    Runtime.getRuntime().exit(0)
}
