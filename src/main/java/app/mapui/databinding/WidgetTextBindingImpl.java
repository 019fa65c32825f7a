package app.mapui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import com.au.melvono.safetynavi.mapui.MapUiConstants;
import com.au.melvono.safetynavi.mapui.widget.CopyrightViewModel;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class WidgetTextBindingImpl extends WidgetTextBinding {

    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        // There is no id map, so the root and the text view are found by binding tags, which the
        // constructor clears.
        viewIdMap = null;
    }
    // views
    @NonNull
    private final AppCompatTextView textView;
    @NonNull
    private final ConstraintLayout rootLayout;

    private long dirtyFlags = -1L;

    public WidgetTextBindingImpl(DataBindingComponent component, @NonNull View view) {
        this(component, view,
                ViewDataBinding.mapBindings(component, view, 2, null, viewIdMap));
    }
    private WidgetTextBindingImpl(DataBindingComponent component, View view, Object[] objs) {
        super(component, view, 1);
        this.rootLayout = (ConstraintLayout) objs[0];
        this.rootLayout.setTag(null);
        this.textView = (AppCompatTextView) objs[1];
        this.textView.setTag(null);
        setRootTag(view);
        invalidateAll();

    }

    @Override
    public void setWidget(@Nullable CopyrightViewModel widget) {
        this.widget = widget;
        synchronized(this) {
            // Bit 2 falls inside mask 7, so the next executeBindings() reads the new widget's
            // LiveData.
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(MapUiConstants.ONE_VALUE);
        super.requestRebind();
    }
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        if (com.au.melvono.safetynavi.mapui.MapUiConstants.ONE_VALUE == variableId) {
            setWidget((com.au.melvono.safetynavi.mapui.widget.CopyrightViewModel) variable);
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
        CopyrightViewModel widget = this.widget;
        // str stays null when there is no widget, no LiveData or no value yet, and that null is
        // still passed to TextViewBindingAdapter.setText.
        String str = null;
        if ((dirtyFlags & 7L) != 0) {
            LiveData<String> liveData = null;
            if (widget != null) {
                liveData = widget.getCopyright();
            }
            // Null unregisters any previous LiveData, so after setWidget(null) changes from the
            // old model no longer reach this binding.
            updateLiveDataRegistration(0, liveData);
            if (liveData != null) {
                str = liveData.getValue();
            }
        }
        if ((dirtyFlags & 7L) != 0L) {
            TextViewBindingAdapter.setText(textView, str);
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
                return onChangeData((LiveData<String>) variable, bindingId);
        }
        return false;
    }


    private boolean onChangeData(LiveData<String> liveData, int bindingId) {
        // Only the ZERO_VALUE change id marks the text dirty. Any other id returns false, and no
        // rebind follows.
        if (bindingId != MapUiConstants.ZERO_VALUE) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        return true;
    }
}
