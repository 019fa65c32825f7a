/*
 * Wires the widget button's ImageButton to a CompassViewModel. A click goes through a ClickHandler
 * to onClick, which calls onNorthUpClicked() on whatever widget is set at that moment. The click
 * listener is attached during the executeBindings() that follows invalidateAll(), because only bit
 * 2, which invalidateAll() sets, triggers it. The ImageView is found by view id, while the button
 * and root are found by binding tags.
 */
package app.mapui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.au.melvono.safetynavi.mapui.MapUiConstants;
import com.au.melvono.safetynavi.mapui.MapUiIds;
import com.au.melvono.safetynavi.mapui.widget.CompassViewModel;

import callback.ClickHandler;

public class WidgetButtonBindingImpl extends WidgetButtonBinding implements ClickHandler.ClickCallback {

    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        // Only the ImageView is mapped by id, to slot 2. The button reaches slot 1 through its
        // tag, and the size of 3 below leaves slot 0 for the root.
        viewIdMap.put(MapUiIds.IMAGE_VIEW, 2);
    }
    // views
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    private final View.OnClickListener clickListener;

    private long dirtyFlags = -1L;

    public WidgetButtonBindingImpl(DataBindingComponent component, @NonNull View view) {
        this(component, view,
                ViewDataBinding.mapBindings(component, view, 3, null, viewIdMap));
    }
    private WidgetButtonBindingImpl(DataBindingComponent component, View view, Object[] objs) {
        super(component, view, 0, (ImageView) objs[2], (ImageButton) objs[1]);
        this.button.setTag(null);
        this.rootLayout = (FrameLayout) objs[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        // The listener is created once and reused. The 1 passed here reaches onClick as flag,
        // which onClick does not inspect.
        this.clickListener = new ClickHandler(this, 1);
        invalidateAll();

    }

    @Override
    public void setWidget(@Nullable CompassViewModel widget) {
        this.widget = widget;
        synchronized(this) {
            // Setting the widget raises only bit 1, which executeBindings() ignores. No rebind is needed because
            // onClick reads widget at click time.
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(MapUiConstants.ONE_VALUE);
        super.requestRebind();
    }
    public void invalidateAll() {
        synchronized(this) {
            // Bit 2 is the only bit executeBindings() tests, and it makes executeBindings() attach
            // the click listener.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final void onClick(int flag, View view) {
        CompassViewModel viewModel = this.widget;
        // A click before setWidget, or after setWidget(null), does nothing.
        if (viewModel != null) {
            viewModel.onNorthUpClicked();
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        if (com.au.melvono.safetynavi.mapui.MapUiConstants.ONE_VALUE == variableId) {
            setWidget((com.au.melvono.safetynavi.mapui.widget.CompassViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // With dirtyFlags 1 from setWidget alone, 1 & 2 = 0, so the listener is not set again.
        if ((dirtyFlags & 2) != 0) {
            this.button.setOnClickListener(this.clickListener);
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
