/*
 * Abstract binding for a map parts layout with six widgets, including a current-location view, and
 * one variable. That variable is a MapPartsDefaultViewModel held in the protected viewModel field.
 * Subclasses fill the widget fields through the protected constructor and implement setViewModel
 * to store the model for later binding.
 */
package app.mapui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.au.melvono.safetynavi.mapui.mapparts.MapPartsDefaultViewModel;
import com.au.melvono.safetynavi.mapui.widget.CompassView;
import com.au.melvono.safetynavi.mapui.widget.Copyright;
import com.au.melvono.safetynavi.mapui.widget.CurrentLocationView;
import com.au.melvono.safetynavi.mapui.widget.LevelGuideView;
import com.au.melvono.safetynavi.mapui.widget.ScaleInfoView;
import com.au.melvono.safetynavi.mapui.widget.ZoomController;

public abstract class MapPartsBinding extends ViewDataBinding {
    /**
     * Stays null until setViewModel is called. The subclass reads it in executeBindings().
     */
    protected MapPartsDefaultViewModel viewModel;
    @NonNull
    public final CompassView compassView;
    @NonNull
    public final Copyright copyright;
    @NonNull
    public final CurrentLocationView currentLocationView;
    @NonNull
    public final LevelGuideView levelGuideView;
    @NonNull
    public final ScaleInfoView scaleInfoView;
    @NonNull
    public final ZoomController zoomController;

    protected MapPartsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CompassView compassView, Copyright copyright, CurrentLocationView currentLocationView,
            LevelGuideView levelGuideView, ScaleInfoView scaleInfoView,
            ZoomController zoomController) {
        super(_bindingComponent, _root, _localFieldCount);
        this.compassView = compassView;
        this.copyright = copyright;
        this.currentLocationView = currentLocationView;
        this.levelGuideView = levelGuideView;
        this.scaleInfoView = scaleInfoView;
        this.zoomController = zoomController;
    }

    public abstract void setViewModel(@Nullable MapPartsDefaultViewModel viewModel);
}
