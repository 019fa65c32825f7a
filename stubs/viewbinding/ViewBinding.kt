/*
 * Stand-in for the view-binding delegates of the ViewBinding-ktx library (not served): `by
 * viewBinding()` in an activity or a fragment gives the binding of its content view. A data
 * binding (a ViewDataBinding) is bound through DataBindingUtil, as the library does for them; a
 * plain view binding through its generated static bind(View).
 */
package viewbinding

import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty

/** The binding of the activity's content view, made on first use (after setContentView). */
inline fun <reified T : ViewBinding> ComponentActivity.viewBinding(): Lazy<T> = lazy(LazyThreadSafetyMode.NONE) {
    bindView(T::class.java, findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))
}

/** The binding of the fragment's view, while it has one. */
inline fun <reified T : ViewBinding> Fragment.viewBinding(): ReadOnlyProperty<Fragment, T> =
    ReadOnlyProperty { fragment, _ -> bindView(T::class.java, fragment.requireView()) }

fun <T : ViewBinding> bindView(type: Class<T>, view: View): T =
    if (ViewDataBinding::class.java.isAssignableFrom(type)) {
        type.cast(DataBindingUtil.getBinding<ViewDataBinding>(view) ?: DataBindingUtil.bind<ViewDataBinding>(view))!!
    } else {
        type.cast(type.getMethod("bind", View::class.java).invoke(null, view))!!
    }
