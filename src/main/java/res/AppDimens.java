/*
 * Aliases R.dimen.topBarHeight; DimenIds.topBarHeight holds the same id.
 */
package res;

import com.au.melvono.safetynavi.R;

// Dimension resource ids.
public final class AppDimens {
    public static final int topBarHeight = R.dimen.topBarHeight;
}
