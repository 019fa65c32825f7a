/*
 * Concrete overlay binding. The constructor collects the root ConstraintLayout and the five
 * widgets by view id, passes the widgets to MapOverlayBinding and schedules one rebind. Because
 * there are no variables and no observed fields, executeBindings() only clears dirtyFlags and sets
 * nothing on the views.
 */
package app.mapui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.au.melvono.safetynavi.mapui.MapUiIds;
import com.au.melvono.safetynavi.mapui.widget.CompassView;
import com.au.melvono.safetynavi.mapui.widget.Copyright;
import com.au.melvono.safetynavi.mapui.widget.LevelGuideView;
import com.au.melvono.safetynavi.mapui.widget.ScaleInfoView;
import com.au.melvono.safetynavi.mapui.widget.ZoomController;

public class MapOverlayBindingImpl extends MapOverlayBinding {

    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        // Slots 1 to 5 receive the widgets. mapBindings is given size 6 below so that slot 0 can
        // hold the root.
        viewIdMap.put(MapUiIds.COPYRIGHT, 1);
        viewIdMap.put(MapUiIds.SCALE_INFO_VIEW, 2);
        viewIdMap.put(MapUiIds.LEVEL_GUIDE_VIEW, 3);
        viewIdMap.put(MapUiIds.COMPASS_VIEW, 4);
        viewIdMap.put(MapUiIds.ZOOM_CONTROLLER, 5);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    private long dirtyFlags = -1L;

    public MapOverlayBindingImpl(DataBindingComponent component, @NonNull View view) {
        this(component, view,
                ViewDataBinding.mapBindings(component, view, 6, null, viewIdMap));
    }
    private MapOverlayBindingImpl(DataBindingComponent component, View view, Object[] objs) {
        super(component, view, 0, (CompassView) objs[4], (Copyright) objs[1], (LevelGuideView) objs[3], (ScaleInfoView) objs[2], (ZoomController) objs[5]);
        this.rootLayout = (ConstraintLayout) objs[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        // invalidateAll() sets dirtyFlags to 1, so hasPendingBindings() reports true until the
        // first executeBindings() runs.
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
        // No variables are declared, so any id returns false.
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
        // The super constructor is given 0 local fields, so nothing is registered that could
        // report a change here.
        return false;
    }
}
