/*
 * Concrete binding for the scale indicator layout: it pulls the root ConstraintLayout, the
 * indicator view and the text view out of the inflated tree and accepts a ScaleInfoViewModel
 * through setViewModel or setVariable. Storing the model sets no dirty bit and requests no rebind.
 * executeBindings only clears dirtyFlags, so no value from the model reaches the views through
 * this class.
 */
package app.mapui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.au.melvono.safetynavi.mapui.widget.ScaleInfoViewModel;

public class ScaleIndicatorBindingImpl extends ScaleIndicatorBinding {


    private static final SparseIntArray viewsWithIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(com.au.melvono.safetynavi.mapui.MapUiIds.scaleIndicator, 1);
        sparseIntArray.put(com.au.melvono.safetynavi.mapui.MapUiIds.scaleText, 2);
    }
    private final ConstraintLayout rootLayout;
    /**
     * -1 has every bit set, so the binding counts as pending until invalidateAll in the
     * constructor replaces it with 0x2.
     */
    private long dirtyFlags = -1;

    public ScaleIndicatorBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 3 slots: the root at 0, the indicator at 1 and the text at 2, matching the id table
        // above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewsWithIds));
    }

    private ScaleIndicatorBindingImpl(DataBindingComponent bindingComponent, View root,
                                      Object[] bindings) {
        super(bindingComponent, root, 0,
                (com.au.melvono.safetynavi.mapui.widget.view.ScaleIndicatorView) bindings[1],
                (android.widget.TextView) bindings[2]);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setViewModel(ScaleInfoViewModel viewModel) {
        // Sets no dirty bit, so hasPendingBindings does not change after a new model is stored.
        this.viewModel = viewModel;
    }

    public void invalidateAll() {

        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Any other id returns false, which tells the caller the variable is not used here. A null
        // variable passes the cast and clears the stored model, while a value of the wrong type
        // throws ClassCastException.
        if (com.au.melvono.safetynavi.mapui.MapUiConstants.ONE_VALUE == variableId) {
            setViewModel((com.au.melvono.safetynavi.mapui.widget.ScaleInfoViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }


}
