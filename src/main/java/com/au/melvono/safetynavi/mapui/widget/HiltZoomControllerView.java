/*
 * Base FrameLayout that provides ZoomController with its Hilt dependencies. Each constructor calls
 * injectIfNeeded after super. That call lazily creates a ViewComponentManager, casts its component
 * to ZoomControllerInjector and injects the subclass once.
 */
package com.au.melvono.safetynavi.mapui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltZoomControllerView extends FrameLayout implements GeneratedComponentManager {

    private ViewComponentManager componentManager;

    HiltZoomControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        injectIfNeeded();
    }

    HiltZoomControllerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        injectIfNeeded();
    }

    /**
     * Creates the manager on first use, without any lock, and keeps returning that same one.
     */
    public final ViewComponentManager getComponentManager() {
        if (componentManager == null) {
            componentManager = createComponentManager();
        }
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    protected ViewComponentManager createComponentManager() {
        return new ViewComponentManager(this, false);
    }

    /**
     * Injection fires inside this constructor, so ZoomController's field initializers run after it
     * and would undo any injected field they also set.
     */
    private boolean injected = false;

    protected void injectIfNeeded() {
        if (!injected) {
            injected = true;
            ((ZoomControllerInjector) generatedComponent()).injectZoomController((ZoomController) UnsafeCasts.unsafeCast(this));
        }
    }
}
