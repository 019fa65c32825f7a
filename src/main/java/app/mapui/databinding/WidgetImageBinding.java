/*
 * Abstract binding for the widget image layout, exposing one ImageView as a public final field. It
 * has no variables. The static inflate methods inflate LayoutIds.WIDGET_IMAGE, with the
 * three-argument form using the default binding component, and cast the result to this type.
 */
package app.mapui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.au.melvono.safetynavi.mapui.LayoutIds;

public abstract class WidgetImageBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageView;

    protected WidgetImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView imageView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
    }

    /**
     * Uses the default component from DataBindingUtil.getDefaultComponent().
     */
    @NonNull
    public static WidgetImageBinding inflate(LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static WidgetImageBinding inflate(LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object e) {
        // The cast assumes the binding registered for LayoutIds.WIDGET_IMAGE extends
        // WidgetImageBinding.
        return (WidgetImageBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.WIDGET_IMAGE, root, attachToRoot, e);
    }

}
