/*
 * Binds the partner marker layout to typed view fields. inflate builds the view tree, and bind
 * looks up the user icon and accuracy image by id. The root view itself becomes the marker root. A
 * caller inflates once and keeps the binding to reach the three views.
 */
package app.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.au.melvono.safetynavi.R;

/**
 * View binding of layout/partner_marker: the marker root, the user icon and the accuracy badge.
 */
public final class PartnerMarkerBinding implements ViewBinding {
    @NonNull
    public final FrameLayout markerRoot;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final ImageView accuracyImage;

    private PartnerMarkerBinding(@NonNull FrameLayout markerRoot, @NonNull ImageView icon,
            @NonNull ImageView accuracyImage) {
        this.markerRoot = markerRoot;
        this.icon = icon;
        this.accuracyImage = accuracyImage;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return markerRoot;
    }

    @NonNull
    public static PartnerMarkerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PartnerMarkerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated with attachToParent false and added by hand afterwards, so bind
        // always receives the layout's own root and not the parent. Attaching needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.partner_marker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PartnerMarkerBinding bind(@NonNull View rootView) {
        // The root is cast to FrameLayout, so binding a view of another type throws
        // ClassCastException. The two child views are taken as findViewById returns them.
        return new PartnerMarkerBinding((FrameLayout) rootView, rootView.findViewById(R.id.icon),
                rootView.findViewById(R.id.accuracy_image));
    }
}
