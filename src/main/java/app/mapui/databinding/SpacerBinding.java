/*
 * Abstract binding that exposes a FragmentContainerView and the Space views on either side of it
 * as public final fields, filled by a subclass through the protected constructor.
 */
package app.mapui.databinding;

import android.view.View;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

public abstract class SpacerBinding extends ViewDataBinding {
    @NonNull
    public final Space spacerStart;
    @NonNull
    public final FragmentContainerView fragmentContainer;
    @NonNull
    public final Space spacerEnd;

    protected SpacerBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Space spacerStart, FragmentContainerView fragmentContainer, Space spacerEnd) {
        super(_bindingComponent, _root, _localFieldCount);
        this.spacerStart = spacerStart;
        this.fragmentContainer = fragmentContainer;
        this.spacerEnd = spacerEnd;
    }

}
