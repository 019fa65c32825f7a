package app.mapui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.au.melvono.safetynavi.mapui.LayoutIds;
import com.au.melvono.safetynavi.mapui.widget.CopyrightViewModel;

public abstract class WidgetTextBinding extends ViewDataBinding {
    protected CopyrightViewModel widget;

    protected WidgetTextBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setWidget(@Nullable CopyrightViewModel widget);

    /**
     * Uses the default component from DataBindingUtil.getDefaultComponent().
     */
    @NonNull
    public static WidgetTextBinding inflate(LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static WidgetTextBinding inflate(LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object e) {
        // The cast assumes the binding registered for LayoutIds.WIDGET_TEXT extends
        // WidgetTextBinding.
        return (WidgetTextBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.WIDGET_TEXT, root, attachToRoot, e);
    }

}
