package app.mapui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.e_2;
import androidx.lifecycle.LiveData;

import com.au.melvono.safetynavi.mapui.MapUiConstants;
import com.au.melvono.safetynavi.mapui.widget.CopyrightViewModel;

import i3.a_2;

public class WidgetTextBindingImpl extends WidgetTextBinding {

    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        // No id map is passed. The constructor reads the root from index 0 and the text view from
        // index 1.
        viewIdMap = null;
    }
    // views
    @NonNull
    private final AppCompatTextView textView;
    @NonNull
    private final ConstraintLayout rootLayout;

    private long dirtyFlags = -1L;

    public WidgetTextBindingImpl(e_2 component, @NonNull View view) {
        this(component, view,
                ViewDataBinding.w(component, view, 2, null, viewIdMap));
    }
    private WidgetTextBindingImpl(e_2 component, View view, Object[] objs) {
        super(component, view, 1);
        this.rootLayout = (ConstraintLayout) objs[0];
        this.rootLayout.setTag(null);
        this.textView = (AppCompatTextView) objs[1];
        this.textView.setTag(null);
        F(view);
        invalidateAll();

    }

    @Override
    public void setWidget(@Nullable CopyrightViewModel widget) {
        this.widget = widget;
        synchronized(this) {
            // Bit 2. The OR keeps any bits already pending.
            dirtyFlags |= 2L;
        }
        d(MapUiConstants.ONE_VALUE);
        super.B();
    }
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 4L;
        }
        B();
    }

    @Override
    protected void m() {
        long dirtyFlags;
        // The flags are copied and cleared under the lock, so changes flagged during this pass are
        // kept for the next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CopyrightViewModel widget = this.widget;
        // str stays null when there is no widget, no LiveData or no value yet, and that null is
        // still passed to a_2.b.
        String str = null;
        if ((dirtyFlags & 7L) != 0) {
            LiveData<String> liveData = null;
            if (widget != null) {
                liveData = widget.getCopyright();
            }
            H(0, liveData);
            if (liveData != null) {
                str = liveData.f();
            }
        }
        // Example: setWidget on a fresh binding leaves 4|2 = 6. Since 6 & 7 is non-zero, the text
        // is re-read and applied.
        if ((dirtyFlags & 7L) != 0L) {
            a_2.b(textView, str);
        }
    }

    @Override
    public boolean s() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean x(int localFieldId, Object variable, int bindingId) {
        switch (localFieldId) {
            case 0 :
                return onChangeData((LiveData<String>) variable, bindingId);
        }
        return false;
    }


    private boolean onChangeData(LiveData<String> liveData, int bindingId) {
        // Other ids are not data changes and leave the flags as they are.
        if (bindingId != MapUiConstants.ZERO_VALUE) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        return true;
    }
}
