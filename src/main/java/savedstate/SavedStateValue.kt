package savedstate

import androidx.lifecycle.SavedStateHandle
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.properties.PropertyDelegateProvider
import kotlin.properties.ReadOnlyProperty

/**
 * A MutableStateFlow kept in the SavedStateHandle under the property's name: it starts from the
 * saved value, else from [initial], and each value set is saved.
 */
fun <T> SavedStateHandle.saveValue(initial: () -> T) =
    PropertyDelegateProvider<Any?, ReadOnlyProperty<Any?, MutableStateFlow<T>>> { _, property ->
        val flow = getMutableStateFlow(property.name, initial())
        ReadOnlyProperty { _, _ -> flow }
    }
