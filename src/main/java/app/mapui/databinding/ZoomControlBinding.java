/*
 * Abstract binding for the zoom control layout that exposes the icon image and the zoom-in and
 * zoom-out buttons as fields, plus a protected view-model slot that ZoomControlBindingImpl fills
 * and binds. Both inflate methods pass the zoom control layout id to inflateInternal and cast the
 * result; the three-argument one supplies the default binding component.
 */
package app.mapui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.au.melvono.safetynavi.mapui.LayoutIds;
import com.au.melvono.safetynavi.mapui.widget.ZoomControllerViewModel;

public abstract class ZoomControlBinding extends ViewDataBinding {


    public final AppCompatImageView iconImage;
    public final AppCompatImageButton zoomInButton;
    public final AppCompatImageButton zoomOutButton;
    protected ZoomControllerViewModel viewModel;


    protected ZoomControlBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView iconImage, AppCompatImageButton zoomInButton, AppCompatImageButton zoomOutButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImage = iconImage;
        this.zoomInButton = zoomInButton;
        this.zoomOutButton = zoomOutButton;
    }

    public static ZoomControlBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    public static ZoomControlBinding inflate(LayoutInflater inflater, ViewGroup root,
                                             boolean attachToRoot, Object component) {
        // Throws ClassCastException if the binding created for this layout id is not a
        // ZoomControlBinding.
        return (ZoomControlBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.zoomControlLayout, root, attachToRoot, component);
    }

    /**
     * ZoomControlBindingImpl stores the model, sets dirty bit 0x4 and requests a rebind.
     */
    public abstract void setViewModel(ZoomControllerViewModel viewModel);

}
