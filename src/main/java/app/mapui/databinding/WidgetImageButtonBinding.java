/*
 * Abstract binding for the widget image button layout. It exposes an AppCompatImageButton and
 * holds one CurrentLocationViewModel variable in the protected widget field, set through the
 * abstract setWidget. The static inflate methods inflate LayoutIds.WIDGET_IMAGE_BUTTON, with the
 * three-argument form using the default binding component.
 */
package app.mapui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.au.melvono.safetynavi.mapui.LayoutIds;
import com.au.melvono.safetynavi.mapui.widget.CurrentLocationViewModel;

public abstract class WidgetImageButtonBinding extends ViewDataBinding {
    protected CurrentLocationViewModel widget;
    @NonNull
    public final AppCompatImageButton button;

    protected WidgetImageButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatImageButton button) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
    }

    public abstract void setWidget(@Nullable CurrentLocationViewModel widget);

    /**
     * Uses the default component from DataBindingUtil.getDefaultComponent().
     */
    @NonNull
    public static WidgetImageButtonBinding inflate(LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static WidgetImageButtonBinding inflate(LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object e) {
        // The cast assumes the binding registered for LayoutIds.WIDGET_IMAGE_BUTTON extends
        // WidgetImageButtonBinding.
        return (WidgetImageButtonBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.WIDGET_IMAGE_BUTTON, root, attachToRoot, e);
    }

}
