/*
 * Abstract binding for the widget button layout. It exposes an ImageView and an ImageButton and
 * holds one CompassViewModel variable in the protected widget field. The static inflate methods
 * create the binding by inflating LayoutIds.WIDGET_BUTTON, and the three-argument form uses the
 * default binding component. Subclasses implement setWidget.
 */
package app.mapui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.au.melvono.safetynavi.mapui.LayoutIds;
import com.au.melvono.safetynavi.mapui.widget.CompassViewModel;

public abstract class WidgetButtonBinding extends ViewDataBinding {
    protected CompassViewModel widget;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final ImageButton button;

    protected WidgetButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView imageView, ImageButton button) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.button = button;
    }

    public abstract void setWidget(@Nullable CompassViewModel widget);

    /**
     * Uses the default component from DataBindingUtil.getDefaultComponent(). attachToRoot follows LayoutInflater's meaning.
     */
    @NonNull
    public static WidgetButtonBinding inflate(LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static WidgetButtonBinding inflate(LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object e) {
        // The cast assumes the binding registered for LayoutIds.WIDGET_BUTTON is a
        // WidgetButtonBinding subclass.
        return (WidgetButtonBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.WIDGET_BUTTON, root, attachToRoot, e);
    }

}
