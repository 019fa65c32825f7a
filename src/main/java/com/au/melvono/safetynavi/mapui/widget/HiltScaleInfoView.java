/*
 * Base FrameLayout that injects ScaleInfoView through Hilt. Both constructors call injectIfNeeded
 * right after super. That call lazily sets up a ViewComponentManager, casts its component to
 * ScaleInfoViewInjector and injects the subclass a single time.
 */
package com.au.melvono.safetynavi.mapui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltScaleInfoView extends FrameLayout implements GeneratedComponentManager {

    private ViewComponentManager componentManager;

    HiltScaleInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);

        injectIfNeeded();
    }

    HiltScaleInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        injectIfNeeded();
    }

    /**
     * The manager is built on the first call without locking and is returned unchanged on later
     * calls.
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
     * Since injection runs within this constructor, ScaleInfoView's field initializers execute
     * afterwards and would replace injected values assigned by them.
     */
    private boolean injected = false;

    protected void injectIfNeeded() {
        if (!injected) {
            injected = true;
            ((ScaleInfoViewInjector) generatedComponent()).injectScaleInfoView((ScaleInfoView) UnsafeCasts.unsafeCast(this));
        }
    }
}
