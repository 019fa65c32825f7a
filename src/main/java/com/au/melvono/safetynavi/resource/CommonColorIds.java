/*
 * Holds one colour id copied from R, for code outside R.
 */
package com.au.melvono.safetynavi.resource;

import com.au.melvono.safetynavi.R;

// Colour resource ids.
public final class CommonColorIds {
    public static final int location_row_border = R.color.location_row_border;
}
