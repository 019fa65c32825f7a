package app.viewmodel

import androidx.lifecycle.ViewModel

/**
 * Creates a view model from the parameter it needs (the assisted factories of the view models that
 * take a screen argument; [ViewModelFactoryProvider] wraps one as a ViewModelProvider.Factory).
 */
interface ViewModelFactory<VM : ViewModel, Parameter> {
    fun create(parameter: Parameter): VM
}
