/*
 * Binds a CurrentLocationViewModel to an image button. The icon comes from the model's location
 * LiveData, observed in local field slot 0, and a click is forwarded through a ClickHandler to the
 * model's clickView(). The dirtyFlags bits are 1 when the LiveData value changes, 2 when setWidget
 * runs and 4 from invalidateAll(). Any of them makes executeBindings() re-read the icon, but only
 * bit 4 attaches the click listener. The ImageView is private here, so callers reach only the
 * button.
 */
package app.mapui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import com.au.melvono.safetynavi.mapui.MapUiConstants;
import com.au.melvono.safetynavi.mapui.widget.CurrentLocationViewModel;

import app.ui.viewext.ImageViewExtensionsKt;

import callback.ClickHandler;

public class WidgetImageButtonBindingImpl extends WidgetImageButtonBinding implements ClickHandler.ClickCallback {

    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        // There is no id map, so all three views are found by their binding tags, which the
        // constructor then clears.
        viewIdMap = null;
    }
    // views
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    private final ImageView imageView;
    @NonNull
    private final View.OnClickListener clickListener;

    private long dirtyFlags = -1L;

    public WidgetImageButtonBindingImpl(DataBindingComponent component, @NonNull View view) {
        this(component, view,
                ViewDataBinding.mapBindings(component, view, 3, null, viewIdMap));
    }
    private WidgetImageButtonBindingImpl(DataBindingComponent component, View view, Object[] objs) {
        // One local field: slot 0 holds the icon-resource LiveData, which onFieldChange() handles.
        super(component, view, 1, (AppCompatImageButton) objs[1]);
        this.button.setTag(null);
        this.rootLayout = (FrameLayout) objs[0];
        this.rootLayout.setTag(null);
        this.imageView = (ImageView) objs[2];
        this.imageView.setTag(null);
        setRootTag(view);
        // The listener is created once here and attached in executeBindings() under bit 4.
        this.clickListener = new ClickHandler(this, 1);
        invalidateAll();

    }

    @Override
    public void setWidget(@Nullable CurrentLocationViewModel widget) {
        this.widget = widget;
        // Bit 2 makes executeBindings() re-read the icon. The listener is not re-attached, because that needs
        // bit 4.
        synchronized(this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(MapUiConstants.ONE_VALUE);
        super.requestRebind();
    }
    public void invalidateAll() {
        synchronized(this) {
            // Bit 4 is the only bit that attaches the click listener, and it also falls inside
            // mask 7, so the first executeBindings() does both jobs.
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public final void onClick(int flag, View view) {
        CurrentLocationViewModel viewModel = this.widget;
        // Clicks with no widget set are ignored.
        if (viewModel != null) {
            viewModel.clickView();
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        if (com.au.melvono.safetynavi.mapui.MapUiConstants.ONE_VALUE == variableId) {
            setWidget((com.au.melvono.safetynavi.mapui.widget.CurrentLocationViewModel) variable);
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
        CurrentLocationViewModel widget = this.widget;
        int num = 0;
        if ((dirtyFlags & 7L) != 0) {
            LiveData<Integer> liveData = null;
            if (widget != null) {
                liveData = widget.getLocationValue();
            }
            // Passing null here drops the registration of a previous widget's LiveData.
            updateLiveDataRegistration(0, liveData);
            // When there is no LiveData or no value yet, safeUnbox receives null.
            num = ViewDataBinding.safeUnbox(liveData != null ? liveData.getValue() : null);
        }
        // For example, after setWidget alone dirtyFlags is 2. 2 & 7 re-reads the icon, while 2 & 4
        // = 0 keeps the existing listener.
        if ((dirtyFlags & 4L) != 0L) {
            this.button.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 7L) != 0L) {
            // num is 0 when no value is available, and that 0 is passed to setImageResource
            // unchanged.
            ImageViewExtensionsKt.setImageResource(this.imageView, num);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int bindingId) {
        switch (localFieldId) {
            case 0 :
                return onChangeData((LiveData<Integer>) variable, bindingId);
        }
        return false;
    }


    private boolean onChangeData(LiveData<Integer> liveData, int bindingId) {
        // Only ZERO_VALUE changes mark the icon dirty. Any other id returns false, and no rebind
        // is requested.
        if (bindingId != MapUiConstants.ZERO_VALUE) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        return true;
    }
}
