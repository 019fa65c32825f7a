/*
 * Abstract binding for the scale indicator layout that exposes its ScaleIndicatorView and TextView
 * as fields and keeps a view-model slot that the subclass fills. Both inflate methods pass the
 * layout id to the data-binding library's inflateInternal and cast the result; the three-argument
 * one supplies the default binding component.
 */
package app.mapui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.au.melvono.safetynavi.mapui.LayoutIds;
import com.au.melvono.safetynavi.mapui.widget.ScaleInfoViewModel;

public abstract class ScaleIndicatorBinding extends ViewDataBinding {


    public final com.au.melvono.safetynavi.mapui.widget.view.ScaleIndicatorView scaleIndicator;
    public final TextView scaleText;
    protected ScaleInfoViewModel viewModel;


    protected ScaleIndicatorBinding(Object _bindingComponent, View _root, int _localFieldCount, com.au.melvono.safetynavi.mapui.widget.view.ScaleIndicatorView scaleIndicator, TextView scaleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.scaleIndicator = scaleIndicator;
        this.scaleText = scaleText;
    }

    public static ScaleIndicatorBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    public static ScaleIndicatorBinding inflate(LayoutInflater inflater, ViewGroup root,
                                                boolean attachToRoot, Object component) {
        // The cast succeeds only if the binding the library creates for this layout id is a
        // ScaleIndicatorBinding; otherwise it throws ClassCastException.
        return (ScaleIndicatorBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.scaleIndicatorLayout, root, attachToRoot, component);
    }

    public abstract void setViewModel(ScaleInfoViewModel viewModel);

}
