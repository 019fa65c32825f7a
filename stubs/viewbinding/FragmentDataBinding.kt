// Stand-in for the data-binding delegate of the DataBinding-ktx library (com.wada811, not served):
// `val binding: T by viewBinding()` binds the fragment's view with DataBindingUtil once per view,
// with the view's lifecycle owner, and forgets it when the view is destroyed.
package viewbinding

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

fun <T : ViewDataBinding> Fragment.viewBinding(): ReadOnlyProperty<Fragment, T> =
    object : ReadOnlyProperty<Fragment, T> {
        private var binding: T? = null

        override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
            binding?.let { return it }
            val bound = DataBindingUtil.bind<T>(thisRef.requireView())
                ?: DataBindingUtil.getBinding<T>(thisRef.requireView())
                ?: error("no binding for the view of $thisRef")
            val owner = thisRef.viewLifecycleOwner
            bound.lifecycleOwner = owner
            owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    binding = null
                }
            })
            binding = bound
            return bound
        }
    }
