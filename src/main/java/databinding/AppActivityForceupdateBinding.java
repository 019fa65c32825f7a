package databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for the empty screen behind the force-update dialog. It holds no views and no variables.
 */
public abstract class AppActivityForceupdateBinding extends ViewDataBinding {

    protected AppActivityForceupdateBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
