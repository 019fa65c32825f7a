/*
 * Binds the zoom control layout to a ZoomControllerViewModel. Each zoom button's enabled state
 * follows a LiveData<Boolean> from the model, and a click on either button calls zoomIn or zoomOut
 * on it. A change reaches the binding through one of three paths: setViewModel sets bit 0x4, the
 * two observed LiveData slots set 0x1 or 0x2 via onFieldChange, and invalidateAll sets 0x8.
 * executeBindings takes a snapshot of the flags and clears them under the lock, then updates only
 * the views whose masks match. The click listeners are created once in the constructor and
 * attached on the pass that follows invalidateAll.
 */
package app.mapui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.au.melvono.safetynavi.mapui.widget.ZoomControllerViewModel;

import callback.ClickHandler;

public class ZoomControlBindingImpl extends ZoomControlBinding implements ClickHandler.ClickCallback {


    private static final SparseIntArray viewsWithIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        // Only the icon, which executeBindings never touches, is found by id and placed in slot 3;
        // mapBindings fills the root and the two buttons into slots 0 to 2 without this table.
        sparseIntArray.put(com.au.melvono.safetynavi.mapui.MapUiIds.iconImage, 3);
    }
    private final ConstraintLayout rootLayout;
    private final android.view.View.OnClickListener zoomInListener;
    private final android.view.View.OnClickListener zoomOutListener;
    // 0x1: zoom-in enabled state, 0x2: zoom-out enabled state, 0x4: view model, 0x8: listeners
    private long dirtyFlags = -1;

    public ZoomControlBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 4 slots: the root at 0, zoom-in at 1, zoom-out at 2 and the icon at 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewsWithIds));
    }

    private ZoomControlBindingImpl(DataBindingComponent bindingComponent, View root
            , Object[] bindings) {
        // 2 is the number of observed local fields: slot 0 holds the zoom-in LiveData and slot 1
        // the zoom-out LiveData, as used by updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 2
                , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
                , (androidx.appcompat.widget.AppCompatImageButton) bindings[1]
                , (androidx.appcompat.widget.AppCompatImageButton) bindings[2]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.zoomInButton.setTag(null);
        this.zoomOutButton.setTag(null);
        setRootTag(root);
        // The ids 1 and 2 come back as sourceId in onClick, which uses them to choose zoomIn or
        // zoomOut.
        zoomInListener = new ClickHandler(this, 1);
        zoomOutListener = new ClickHandler(this, 2);
        // Sets dirtyFlags to 0x8. Because 0x8 lies in both masks 0xd and 0xe, the first
        // executeBindings also reads both LiveData values and attaches the listeners.
        invalidateAll();
    }

    /**
     * Runs when the LiveData in slot 0 reports a change. Only the all-properties field id counts;
     * it sets bit 0x1 so the next pass re-reads the zoom-in state. Returning true reports the
     * change to the base class.
     */
    private boolean onChangeZoomInEnabled(LiveData<Boolean> zoomInEnabled, int fieldId) {
        if (fieldId == com.au.melvono.safetynavi.mapui.MapUiConstants.all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same as the zoom-in handler, for slot 1 and bit 0x2, which drives the zoom-out button.
     */
    private boolean onChangeZoomOutEnabled(LiveData<Boolean> zoomOutEnabled, int fieldId) {
        if (fieldId == com.au.melvono.safetynavi.mapui.MapUiConstants.all) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(ZoomControllerViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x4 is in both 0xd and 0xe, so after a new model the next pass fetches both
            // LiveData objects again and moves the slot 0 and slot 1 observers onto them.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(com.au.melvono.safetynavi.mapui.MapUiConstants.viewModel);
        super.requestRebind();
    }

    public void invalidateAll() {

        synchronized (this) {
            // Assigns rather than ORs, which drops any other pending bits. Nothing is lost,
            // because 0x8 alone passes every mask in executeBindings.
            dirtyFlags = 0x8L;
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
        // localFieldId is the slot given to updateLiveDataRegistration: 0 is zoom-in and 1 is
        // zoom-out. Any other slot reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeZoomInEnabled((LiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeZoomOutEnabled((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // sourceId is the id each ClickHandler received in the constructor. A click while no model
        // is set does nothing, and an unknown id matches neither case.
        switch (sourceId) {
            case 1: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.au.melvono.safetynavi.mapui.widget.ZoomControllerViewModel viewModel = this.viewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.zoomIn();
                }
                break;
            }
            case 2: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.au.melvono.safetynavi.mapui.widget.ZoomControllerViewModel viewModel = this.viewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.zoomOut();
                }
                break;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        if (com.au.melvono.safetynavi.mapui.MapUiConstants.ONE_VALUE == variableId) {
            setViewModel((com.au.melvono.safetynavi.mapui.widget.ZoomControllerViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under one lock means a bit set by another thread after this
            // point stays for the next pass instead of being wiped.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelZoomInEnabled = null;
        java.lang.Boolean viewModelZoomInEnabledGetValue = null;
        boolean androidBindingsJavaLangBooleanSafeUnboxViewModelZoomInEnabled = false;
        boolean androidBindingsJavaLangBooleanSafeUnboxViewModelZoomOutEnabled = false;
        java.lang.Boolean viewModelZoomOutEnabledGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelZoomOutEnabled = null;
        com.au.melvono.safetynavi.mapui.widget.ZoomControllerViewModel viewModel = this.viewModel;


        // 0xf covers all four bits; when none of them is set, both LiveData reads are skipped.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is 0x1, 0x4 and 0x8 together: the zoom-in LiveData changed, the model changed,
            // or everything was invalidated.
            if ((dirtyFlags & 0xdL) != 0) {

                    // read viewModel != null ? viewModel.getCanZoomIn() : null
                    viewModelZoomInEnabled = viewModel != null ? viewModel.getCanZoomIn() : null;

                // Points the slot 0 observer at the current LiveData so that its later changes
                // arrive in onFieldChange with localFieldId 0. safeUnbox below turns a missing
                // model, LiveData or value into false, which disables the button.
                updateLiveDataRegistration(0, viewModelZoomInEnabled);


                    // read viewModel.zoomInEnabled.getValue()
                    viewModelZoomInEnabledGetValue = viewModelZoomInEnabled != null ? viewModelZoomInEnabled.getValue() : null;


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.zoomInEnabled.getValue())
                androidBindingsJavaLangBooleanSafeUnboxViewModelZoomInEnabled = ViewDataBinding.safeUnbox(viewModelZoomInEnabledGetValue);
            }
            // 0xe is 0x2, 0x4 and 0x8, the zoom-out counterpart of 0xd.
            if ((dirtyFlags & 0xeL) != 0) {

                    // read viewModel != null ? viewModel.getCanZoomOut() : null
                    viewModelZoomOutEnabled = viewModel != null ? viewModel.getCanZoomOut() : null;

                updateLiveDataRegistration(1, viewModelZoomOutEnabled);


                    // read viewModel.zoomOutEnabled.getValue()
                    viewModelZoomOutEnabledGetValue = viewModelZoomOutEnabled != null ? viewModelZoomOutEnabled.getValue() : null;


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.zoomOutEnabled.getValue())
                androidBindingsJavaLangBooleanSafeUnboxViewModelZoomOutEnabled = ViewDataBinding.safeUnbox(viewModelZoomOutEnabledGetValue);
            }
        }
        // Example: a change to the zoom-out value alone leaves only 0x2 set; 0x2 & 0xd is 0, so
        // the zoom-in button is left untouched.
        if ((dirtyFlags & 0xdL) != 0) {

            this.zoomInButton.setEnabled(androidBindingsJavaLangBooleanSafeUnboxViewModelZoomInEnabled);
        }
        // Only a full invalidation attaches the listeners. They are final fields, so a later
        // invalidateAll sets the same objects again.
        if ((dirtyFlags & 0x8L) != 0) {

            this.zoomInButton.setOnClickListener(zoomInListener);
            this.zoomOutButton.setOnClickListener(zoomOutListener);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            this.zoomOutButton.setEnabled(androidBindingsJavaLangBooleanSafeUnboxViewModelZoomOutEnabled);
        }
    }

}
