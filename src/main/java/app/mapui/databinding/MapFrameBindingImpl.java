/*
 * Concrete binding for the map frame layout. The constructor finds the root ConstraintLayout and
 * the FrameLayout in the view tree and passes the FrameLayout to MapFrameBinding. It binds no
 * variables and observes nothing, so dirtyFlags only records whether a rebind is pending between
 * invalidateAll() and executeBindings().
 */
package app.mapui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.au.melvono.safetynavi.mapui.MapUiIds;

public class MapFrameBindingImpl extends MapFrameBinding {

    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        // Maps the FrameLayout's view id to slot 1 of the array that mapBindings fills. Slot 0
        // holds the root, which is why the array size below is 2.
        viewIdMap.put(MapUiIds.FRAME_LAYOUT, 1);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Starts at -1 so that every bit is dirty until the first invalidateAll() or
     * executeBindings(). hasPendingBindings() only checks for a non-zero value.
     */
    private long dirtyFlags = -1L;

    public MapFrameBindingImpl(DataBindingComponent component, @NonNull View view) {
        this(component, view,
                ViewDataBinding.mapBindings(component, view, 2, null, viewIdMap));
    }
    private MapFrameBindingImpl(DataBindingComponent component, View view, Object[] objs) {
        super(component, view, 0, (FrameLayout) objs[1]);
        this.rootLayout = (ConstraintLayout) objs[0];
        this.rootLayout.setTag(null);
        // The root is tagged with this binding after its mapping tag is cleared.
        setRootTag(view);
        invalidateAll();

    }

    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // No variables are declared, so every id is rejected.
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
