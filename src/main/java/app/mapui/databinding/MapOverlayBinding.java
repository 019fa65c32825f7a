package app.mapui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.au.melvono.safetynavi.mapui.widget.CompassView;
import com.au.melvono.safetynavi.mapui.widget.Copyright;
import com.au.melvono.safetynavi.mapui.widget.LevelGuideView;
import com.au.melvono.safetynavi.mapui.widget.ScaleInfoView;
import com.au.melvono.safetynavi.mapui.widget.ZoomController;

/**
 * Holds the five overlay widgets. Unlike MapPartsBinding it has no view model and binds no
 * visibility.
 */
public abstract class MapOverlayBinding extends ViewDataBinding {
    @NonNull
    public final CompassView compassView;
    @NonNull
    public final Copyright copyright;
    @NonNull
    public final LevelGuideView levelGuideView;
    @NonNull
    public final ScaleInfoView scaleInfoView;
    @NonNull
    public final ZoomController zoomController;

    protected MapOverlayBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CompassView compassView, Copyright copyright, LevelGuideView levelGuideView,
            ScaleInfoView scaleInfoView, ZoomController zoomController) {
        super(_bindingComponent, _root, _localFieldCount);
        this.compassView = compassView;
        this.copyright = copyright;
        this.levelGuideView = levelGuideView;
        this.scaleInfoView = scaleInfoView;
        this.zoomController = zoomController;
    }

}
