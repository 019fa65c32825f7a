// Stand-in for the activity delegate of the DataBinding-ktx library (com.wada811, not served), as
// FragmentDataBinding.kt is for fragments: `val binding: T by viewBinding()` binds the activity's
// content view with DataBindingUtil on first use (after setContentView).
package viewbinding

import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

fun <T : ViewDataBinding> ComponentActivity.viewBinding(): Lazy<T> = lazy(LazyThreadSafetyMode.NONE) {
    val root = findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
    DataBindingUtil.getBinding<T>(root) ?: DataBindingUtil.bind<T>(root)!!
}
