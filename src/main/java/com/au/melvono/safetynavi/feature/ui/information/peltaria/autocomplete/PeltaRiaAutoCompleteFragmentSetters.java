/*
 * Writes the autocomplete fragment's ViewModel factory straight into its package-visible field.
 */
package com.au.melvono.safetynavi.feature.ui.information.peltaria.autocomplete;

/**
 * Static setters used to inject fields of the fragment.
 */
public final class PeltaRiaAutoCompleteFragmentSetters {
        /**
         * Assigns the given factory without a null check and replaces any earlier value.
         */
        public static void setAutoCompleteCallback(com.au.melvono.safetynavi.feature.ui.information.peltaria.autocomplete.PeltaRiaAutoCompleteFragment fragment, com.au.melvono.safetynavi.feature.ui.information.peltaria.autocomplete.PeltaRiaAutoCompleteViewModel.ViewModelAssistedFactory callback) {
            fragment.factory = callback;
        }
    }
