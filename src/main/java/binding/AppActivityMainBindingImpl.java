/*
 * Binds the main activity's layout: a LinearLayout root that holds the navigation fragment
 * container and the bottom navigation bar, both found by id and handed to the base binding. With
 * no variables or observable fields bound, a pass only clears the dirty flag.
 */
package binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.widget.LinearLayout;
import androidx.fragment.app.FragmentContainerView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.au.melvono.safetynavi.familyshare.R;

import databinding.AppActivityMainBinding;

public class AppActivityMainBindingImpl extends AppActivityMainBinding {

    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        // The indices must match the casts in the private constructor; 0 is the root.
        viewIdMap = new SparseIntArray();
        // Each index is the slot of objs that mapBindings fills: nav_host_fragment_content_main
        // lands in objs[1] and bottomNavigation in objs[2]. If a view of another type sits at
        // either index, the cast fails with ClassCastException.
        viewIdMap.put(R.id.nav_host_fragment_content_main, 1);
        viewIdMap.put(R.id.bottomNavigation, 2);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Starts as -1, with every bit set, so the binding counts as pending until the first pass;
     * invalidateAll narrows the flags to 1.
     */
    private long dirtyFlags = -1L;

    public AppActivityMainBindingImpl(DataBindingComponent component, @NonNull View view) {
        // The count 3 is the root plus the two mapped ids, so objs has slots 0 to 2.
        this(component, view,
                ViewDataBinding.mapBindings(component, view, 3, null, viewIdMap));
    }
    private AppActivityMainBindingImpl(DataBindingComponent component, View view, Object[] objs) {
        super(component, view, 0, (FragmentContainerView) objs[1], (BottomNavigationView) objs[2]);
        this.rootLayout = (LinearLayout) objs[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        // invalidateAll runs last, after every view field is assigned, so the pass it requests
        // sees a complete binding.
        invalidateAll();

    }

    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables; as generated bindings do, every id counts as set.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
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
        return false;
    }
}
