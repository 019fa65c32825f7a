/*
 * Concrete spacer binding. The constructor maps the root ConstraintLayout, the two spacers and the
 * fragment container by view id and passes them to SpacerBinding. There are no variables or
 * observed fields, so dirtyFlags only tracks whether executeBindings() has run since the last
 * invalidateAll().
 */
package app.mapui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.fragment.app.FragmentContainerView;

import com.au.melvono.safetynavi.mapui.MapUiIds;

public class SpacerBindingImpl extends SpacerBinding {

    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        // Slots read back by the constructor: 1 is the end spacer, 2 the fragment container and 3
        // the start spacer. Slot 0 is the root, hence the size 4 below.
        viewIdMap.put(MapUiIds.SPACER_END, 1);
        viewIdMap.put(MapUiIds.FRAGMENT_CONTAINER, 2);
        viewIdMap.put(MapUiIds.SPACER_START, 3);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * -1 keeps hasPendingBindings() true until the first executeBindings() clears it.
     */
    private long dirtyFlags = -1L;

    public SpacerBindingImpl(DataBindingComponent component, @NonNull View view) {
        this(component, view,
                ViewDataBinding.mapBindings(component, view, 4, null, viewIdMap));
    }
    private SpacerBindingImpl(DataBindingComponent component, View view, Object[] objs) {
        // The arguments follow the super order of start, container, end, so the slots are read as
        // 3, 2, 1.
        super(component, view, 0, (Space) objs[3], (FragmentContainerView) objs[2], (Space) objs[1]);
        this.rootLayout = (ConstraintLayout) objs[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();

    }

    public void invalidateAll() {
        synchronized(this) {
            // executeBindings() clears this bit without reading it, so its value only matters to hasPendingBindings().
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // No variables exist, so every id returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int bindingId) {
        return false;
    }
}
