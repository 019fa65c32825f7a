/*
 * Abstract binding for a layout that holds one FrameLayout, exposed as a public final field. The
 * static bind methods attach a binding to a view already inflated from LayoutIds.MAP_FRAME. The
 * concrete subclass supplies the FrameLayout through the protected constructor.
 */
package app.mapui.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.au.melvono.safetynavi.mapui.LayoutIds;

public abstract class MapFrameBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout frameLayout;

    protected MapFrameBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout frameLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frameLayout = frameLayout;
    }

    /**
     * Binds a view that is already inflated, using the default component from DataBindingUtil.getDefaultComponent().
     */
    @NonNull
    public static MapFrameBinding bind(@NonNull View view) {
        return bindWith(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MapFrameBinding bindWith(@NonNull View view, @Nullable Object e) {
        // ViewDataBinding.bind resolves the binding class registered for LayoutIds.MAP_FRAME. The
        // cast fails with ClassCastException if the view belongs to a layout whose binding is not
        // a MapFrameBinding.
        return (MapFrameBinding) ViewDataBinding.bind(e, view, LayoutIds.MAP_FRAME);
    }

}
