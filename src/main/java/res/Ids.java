package res;

import com.au.melvono.safetynavi.R;

// Destination ids that add/edit screens return to (res/xml/main_navigation.xml).
public final class Ids {
    public static final int EDIT_ORIGIN = R.id.EDIT_ORIGIN;
    public static final int editSourceId = R.id.editSourceId;
}
