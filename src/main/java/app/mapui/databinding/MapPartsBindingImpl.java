/*
 * Binds one MapPartsDefaultViewModel to six widgets, showing or hiding each one from the flags in
 * the model's MapPartsDefaultInputArg. setViewModel and a change to the observed arg LiveData each
 * raise a dirty bit and request a rebind. executeBindings() then re-registers that LiveData in
 * local field slot 0, reads its current value and calls setVisible on every widget. The dirtyFlags
 * bits are 1 for the LiveData value, 2 for the view model and 4 for invalidateAll(), and all of
 * them are handled alike through mask 7.
 */
package app.mapui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import app.ui.viewext.ViewExtensionsKt;

import com.au.melvono.safetynavi.mapui.MapUiConstants;
import com.au.melvono.safetynavi.mapui.mapparts.MapPartsDefaultViewModel;
import com.au.melvono.safetynavi.mapui.parameter.map.MapPartsDefaultInputArg;
import com.au.melvono.safetynavi.mapui.widget.CompassView;
import com.au.melvono.safetynavi.mapui.widget.Copyright;
import com.au.melvono.safetynavi.mapui.widget.CurrentLocationView;
import com.au.melvono.safetynavi.mapui.widget.LevelGuideView;
import com.au.melvono.safetynavi.mapui.widget.ScaleInfoView;
import com.au.melvono.safetynavi.mapui.widget.ZoomController;

public class MapPartsBindingImpl extends MapPartsBinding {

    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        // With no id map, mapBindings places views only by their binding tags. That is why the
        // constructor clears the tag of every widget and of the root.
        viewIdMap = null;
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    private long dirtyFlags = -1L;

    public MapPartsBindingImpl(DataBindingComponent component, @NonNull View view) {
        this(component, view,
                ViewDataBinding.mapBindings(component, view, 7, null, viewIdMap));
    }
    private MapPartsBindingImpl(DataBindingComponent component, View view, Object[] objs) {
        // Passes one local field. Slot 0 is the argument LiveData, which onFieldChange() handles.
        super(component, view, 1, (CompassView) objs[4], (Copyright) objs[1], (CurrentLocationView) objs[6], (LevelGuideView) objs[3], (ScaleInfoView) objs[2], (ZoomController) objs[5]);
        // The binding tags were only needed for mapBindings to fill objs, so they are cleared once
        // the views are held.
        this.compassView.setTag(null);
        this.copyright.setTag(null);
        this.currentLocationView.setTag(null);
        this.levelGuideView.setTag(null);
        this.rootLayout = (ConstraintLayout) objs[0];
        this.rootLayout.setTag(null);
        this.scaleInfoView.setTag(null);
        this.zoomController.setTag(null);
        setRootTag(view);
        invalidateAll();

    }

    public void invalidateAll() {
        synchronized(this) {
            // Bit 4 falls inside mask 7, so the first executeBindings() reads the model and sets
            // every visibility.
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Only ONE_VALUE is accepted. The cast throws ClassCastException if an object of another
        // type is passed for that id.
        if (com.au.melvono.safetynavi.mapui.MapUiConstants.ONE_VALUE == variableId) {
            setViewModel((com.au.melvono.safetynavi.mapui.mapparts.MapPartsDefaultViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        MapPartsDefaultViewModel viewModel = this.viewModel;
        // bool holds the current-button flag. All six flags default to false, so with no model, no
        // LiveData or no value yet, every widget receives setVisible(..., false).
        boolean bool = false;
        boolean shouldShowCompass = false;
        boolean shouldShowZoomController = false;
        boolean shouldShowCopyright = false;
        boolean shouldShowLevelGuide = false;
        boolean shouldShowScaleInfo = false;

        // Any of bits 1, 2 or 4 leads here. For example, a LiveData change alone gives dirtyFlags
        // 1, and 1 & 7 = 1, so the arg is read again.
        if ((dirtyFlags & 7L) != 0) {
            LiveData<MapPartsDefaultInputArg> liveDataArg = null;
            if (viewModel != null) {
                liveDataArg = viewModel.getArg();
            }
            // This is called even with null so that a previous model's LiveData is unregistered
            // and the current one is observed in slot 0. Later value changes arrive through
            // onFieldChange(0, ...).
            updateLiveDataRegistration(0, liveDataArg);
            MapPartsDefaultInputArg defaultInputArg = null;
            if (liveDataArg != null) {
                defaultInputArg = liveDataArg.getValue();
            }
            if (defaultInputArg != null) {
                bool = defaultInputArg.getShouldShowCurrentButton();
                shouldShowZoomController = defaultInputArg.getShouldShowZoomController();
                shouldShowCopyright = defaultInputArg.getShouldShowCopyright();
                shouldShowLevelGuide = defaultInputArg.getShouldShowLevelGuide();
                shouldShowScaleInfo = defaultInputArg.getShouldShowScaleInfo();
                shouldShowCompass = defaultInputArg.getShouldShowCompass();
            }
        }
        // Uses the same mask as the block above, so the views are updated exactly when the flags
        // were recomputed.
        if ((dirtyFlags & 7L) != 0L) {
            ViewExtensionsKt.setVisible(compassView, shouldShowCompass);
            ViewExtensionsKt.setVisible(copyright, shouldShowCopyright);
            ViewExtensionsKt.setVisible(currentLocationView, bool);
            ViewExtensionsKt.setVisible(levelGuideView, shouldShowLevelGuide);
            ViewExtensionsKt.setVisible(scaleInfoView, shouldShowScaleInfo);
            ViewExtensionsKt.setVisible(zoomController, shouldShowZoomController);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any leftover bit, including the initial -1, counts as pending.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int bindingId) {
        // Only slot 0 is registered, so any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelData((LiveData<MapPartsDefaultInputArg>) variable, bindingId);
        }
        return false;
    }


    private boolean onChangeViewModelData(LiveData<MapPartsDefaultInputArg> liveDataArg, int bindingId) {
        // Only the change id ZERO_VALUE marks the binding dirty. For other ids it returns false,
        // and no rebind follows.
        if (bindingId != MapUiConstants.ZERO_VALUE) {
            return false;
        }
        synchronized (this) {
            // Setting bit 1 alone is enough, since executeBindings() tests the whole mask 7.
            dirtyFlags |= 1L;
        }
        return true;
    }
    @Override
    public void setViewModel(@Nullable MapPartsDefaultViewModel viewModel) {
        // The model is stored before its bit is raised, so the next executeBindings() reads the new model.
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 2L;
        }
        // notifyPropertyChanged tells observers of this binding that the ONE_VALUE property
        // changed. requestRebind then schedules executeBindings().
        notifyPropertyChanged(MapUiConstants.ONE_VALUE);
        super.requestRebind();
    }

}
