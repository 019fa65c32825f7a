/*
 * Base FrameLayout that hands LevelGuideView its Hilt dependencies. Each constructor calls
 * injectIfNeeded after super. That call creates a ViewComponentManager on first use, casts its
 * component to LevelGuideViewInjector and injects the subclass only once.
 */
package com.au.melvono.safetynavi.mapui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltLevelGuideView extends FrameLayout implements GeneratedComponentManager {

    private ViewComponentManager componentManager;

    HiltLevelGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);

        injectIfNeeded();
    }

    HiltLevelGuideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        injectIfNeeded();
    }

    /**
     * Builds the manager the first time it is asked for, with no lock, then reuses it.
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
     * Injection is triggered from the constructor here, so LevelGuideView's own field initializers
     * run later and would overwrite any injected field they also initialize.
     */
    private boolean injected = false;

    protected void injectIfNeeded() {
        if (!injected) {
            injected = true;
            ((LevelGuideViewInjector) generatedComponent()).injectLevelGuideView((LevelGuideView) UnsafeCasts.unsafeCast(this));
        }
    }
}
