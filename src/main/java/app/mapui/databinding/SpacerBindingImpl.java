package app.mapui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.e_2;
import androidx.fragment.app.FragmentContainerView;

import com.au.melvono.safetynavi.mapui.MapUiIds;

public class SpacerBindingImpl extends SpacerBinding {

    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        // These indices must match the casts in the private constructor: 3 is the start spacer, 2
        // the container, 1 the end spacer and 0 the root.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(MapUiIds.SPACER_END, 1);
        viewIdMap.put(MapUiIds.FRAGMENT_CONTAINER, 2);
        viewIdMap.put(MapUiIds.SPACER_START, 3);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    private long dirtyFlags = -1L;

    public SpacerBindingImpl(e_2 component, @NonNull View view) {
        // Four slots: the root plus three mapped views.
        this(component, view,
                ViewDataBinding.w(component, view, 4, null, viewIdMap));
    }
    private SpacerBindingImpl(e_2 component, View view, Object[] objs) {
        super(component, view, 0, (Space) objs[3], (FragmentContainerView) objs[2], (Space) objs[1]);
        this.rootLayout = (ConstraintLayout) objs[0];
        this.rootLayout.setTag(null);
        F(view);
        invalidateAll();

    }

    public void invalidateAll() {
        synchronized(this) {
            // m() clears this bit without reading it, so its value only matters to s().
            dirtyFlags = 2L;
        }
        B();
    }

    @Override
    protected void m() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean s() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean x(int localFieldId, Object variable, int bindingId) {
        return false;
    }
}
