/*
 * Lets a fragment hand a Parcelable result to an earlier back stack destination by storing it in
 * that entry's SavedStateHandle, keyed by the result's class.
 */
package app.fragment.result

import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import kotlin.reflect.KClass

interface FragmentResult<T : Parcelable> {

    /**
     * 結果送信ヘルパー
     */
    fun <F> F.sendResult(
        fragmentId: Int,
        result: T
    ) where F : Fragment, F : FragmentResult<T> {
        val navController = findNavController()
        // The key comes from the runtime class, so a receiver must use resultKey with that same
        // concrete class.
        val requestKey = resultKey(result::class)
        navController.getBackStackEntry(fragmentId).savedStateHandle.set(requestKey, result)
    }

    companion object {
        /** 結果のキー（取得できない場合は既定値） */
        fun resultKey(resultClass: KClass<*>): String {
            // Classes without a qualified name all share this fallback key.
            return resultClass.qualifiedName ?: "default_key"
        }
    }
}
