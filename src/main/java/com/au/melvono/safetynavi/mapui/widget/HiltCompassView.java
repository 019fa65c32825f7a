/*
 * Base FrameLayout that gives CompassView its Hilt dependencies. Each constructor calls
 * injectIfNeeded right after super. That call lazily builds a ViewComponentManager, casts its
 * component to CompassViewInjector and injects the subclass once.
 */
package com.au.melvono.safetynavi.mapui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltCompassView extends FrameLayout implements GeneratedComponentManager {

    private ViewComponentManager componentManager;

    HiltCompassView(Context context, AttributeSet attrs) {
        super(context, attrs);

        injectIfNeeded();
    }

    HiltCompassView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        injectIfNeeded();
    }

    /**
     * Created on first use without any lock, unlike the fragment bases, which guard creation with
     * one.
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
     * Injection runs inside this constructor, so subclass field initializers run afterwards; an
     * injected field with its own initializer would be overwritten.
     */
    private boolean injected = false;

    protected void injectIfNeeded() {
        if (!injected) {
            injected = true;
            ((CompassViewInjector) generatedComponent()).injectCompassView((CompassView) UnsafeCasts.unsafeCast(this));
        }
    }
}
