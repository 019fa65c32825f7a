/*
 * Binds a layout whose root is a FrameLayout holding one ImageView, with no variables to bind. The
 * constructor maps the inflated tree into a slot array, hands the image view to WidgetImageBinding
 * and marks the binding dirty so a rebind is requested. executeBindings does no view work and only
 * clears dirtyFlags, which is the value hasPendingBindings reads.
 */
package app.mapui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ImageOverlayBinding extends WidgetImageBinding {


    /**
     * Maps the image view's id to slot 1 of the bindings array; slot 0 is left for the root.
     */
    private static final SparseIntArray viewsWithIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(com.au.melvono.safetynavi.mapui.MapUiIds.image, 1);
    }
    private final FrameLayout rootLayout;


    public ImageOverlayBinding(DataBindingComponent bindingComponent, View root) {
        // The 2 is the slot count: the root goes in slot 0 and the image in slot 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, viewsWithIds));
    }

    private ImageOverlayBinding(DataBindingComponent bindingComponent, View root
            , Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
        );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {

        synchronized (this) {
            // 0x1 is the only bit used; any nonzero value keeps hasPendingBindings true until
            // executeBindings runs.
            dirtyFlags = 0x1L;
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x1.
     */
    private long dirtyFlags = 0xffffffffffffffffL;

}
