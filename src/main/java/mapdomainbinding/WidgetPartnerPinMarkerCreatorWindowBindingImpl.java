/*
 * Data binding for a layout whose one bound view is its root FrameLayout, with no variables or
 * observed fields. A single dirty flag marks a pending rebind: invalidateAll sets it and asks for
 * a rebind, executeBindings clears it, and hasPendingBindings reads it, each under the binding's
 * lock.
 */
package mapdomainbinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the window a partner pin marker is drawn from: the layout is its root alone, with
 * no views or variables.
 */
public class WidgetPartnerPinMarkerCreatorWindowBindingImpl extends ViewDataBinding {
    @NonNull
    private final FrameLayout rootLayout;

    /**
     * Starts at -1, not 0, so the binding counts as pending even before the constructor's
     * invalidateAll runs.
     */
    private long dirtyFlags = -1L;

    public WidgetPartnerPinMarkerCreatorWindowBindingImpl(DataBindingComponent component, @NonNull View view) {
        // The count of 1 gives one slot, objs[0], which holds the root view.
        this(component, view, ViewDataBinding.mapBindings(component, view, 1, null, null));
    }

    private WidgetPartnerPinMarkerCreatorWindowBindingImpl(DataBindingComponent component, View view, Object[] objs) {
        super(component, view, 0);
        this.rootLayout = (FrameLayout) objs[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // The layout declares no variables, so every id is refused with false.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int bindingId) {
        return false;
    }
}
