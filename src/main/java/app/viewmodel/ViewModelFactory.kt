package app.viewmodel

import androidx.lifecycle.ViewModel

/**
 * An assisted factory of a view model that takes one parameter (a screen's argument);
 * [ViewModelFactoryProvider] turns it into a ViewModelProvider.Factory.
 */
interface ViewModelFactory<VM : ViewModel, P> {
    fun create(parameter: P): VM
}
