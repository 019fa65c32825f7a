package com.au.melvono.safetynavi.feature.ui.information.peltaria.map;

/**
 * Static setters used to inject fields of the fragment.
 */
public final class PeltaRiaMapFragmentSetters {
        public static void setMapCallback(com.au.melvono.safetynavi.feature.ui.information.peltaria.map.PeltaRiaMapFragment fragment, com.au.melvono.safetynavi.feature.ui.information.peltaria.map.PeltaRiaMapViewModel.Factory callback) {
            // Writes fragment.factory directly, so that field must stay visible within this
            // package.
            fragment.factory = callback;
        }
    }
