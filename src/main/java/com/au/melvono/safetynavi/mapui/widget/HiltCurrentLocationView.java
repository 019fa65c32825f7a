/*
 * Base FrameLayout that injects CurrentLocationView through Hilt. Each constructor calls
 * injectIfNeeded straight after super. That call lazily creates a ViewComponentManager, casts its
 * component to CurrentLocationViewInjector and injects the subclass exactly once per instance.
 */
package com.au.melvono.safetynavi.mapui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltCurrentLocationView extends FrameLayout implements GeneratedComponentManager {

    private ViewComponentManager componentManager;

    HiltCurrentLocationView(Context context, AttributeSet attrs) {
        super(context, attrs);

        injectIfNeeded();
    }

    HiltCurrentLocationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        injectIfNeeded();
    }

    /**
     * Lazily creates the manager on first access, without locking, and returns the same instance
     * afterwards.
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
     * Because injection is triggered from the superclass constructor, CurrentLocationView's field
     * initializers run after it and would replace any injected value they also set.
     */
    private boolean injected = false;

    protected void injectIfNeeded() {
        if (!injected) {
            injected = true;
            ((CurrentLocationViewInjector) generatedComponent()).injectCurrentLocationView((CurrentLocationView) UnsafeCasts.unsafeCast(this));
        }
    }
}
