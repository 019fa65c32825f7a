/*
 * Concrete fragment that inflates the contents-focus layout and receives its dependencies through
 * the Hilt base class.
 */
package com.au.melvono.safetynavi.mapui.mapparts;

import com.au.melvono.safetynavi.mapui.LayoutIds;

public final class MapPartsContentsFocusFragment extends HiltMapPartsContentsFocusFragment {

    public MapPartsContentsFocusFragment() {
        super(LayoutIds.mapPartsContentsFocusLayout);
    }
}
