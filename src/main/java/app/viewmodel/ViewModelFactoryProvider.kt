/*
 * Adapts a parameterised ViewModelFactory into an AndroidX ViewModelProvider.Factory, binding one
 * parameter so the framework can create the ViewModel on demand.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

interface ViewModelFactoryProvider<in Factory : ViewModelFactory<out ViewModel, Parameter>, Parameter> {

    fun provideFactory(factory: Factory, parameter: Parameter): ViewModelProvider.Factory {
        return object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // modelClass is ignored and the cast is unchecked, so the factory's ViewModel must
                // match the type the caller requests.
                @Suppress("UNCHECKED_CAST")
                return factory.create(parameter) as T
            }
        }
    }
}
