/*
 * Sets the free-word fragment's ViewModel creator by writing directly to its package-visible
 * field.
 */
package com.au.melvono.safetynavi.feature.ui.information.peltaria.freeword;

/**
 * Static setters used to inject fields of the fragment.
 */
public final class PeltaRiaFreeWordFragmentSetters {
        /**
         * The callback is stored as given, with no null check, and overwrites any earlier creator.
         */
        public static void setFreeWordCallback(com.au.melvono.safetynavi.feature.ui.information.peltaria.freeword.PeltaRiaFreeWordFragment fragment, com.au.melvono.safetynavi.feature.ui.information.peltaria.freeword.PeltaRiaFreeWordViewModel.ViewModelCreator callback) {
            fragment.factory = callback;
        }
    }
