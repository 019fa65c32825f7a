package com.au.melvono.safetynavi.mapui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltCopyrightView extends FrameLayout implements GeneratedComponentManager {

    private ViewComponentManager componentManager;

    HiltCopyrightView(Context context, AttributeSet attrs) {
        super(context, attrs);

        injectIfNeeded();
    }

    HiltCopyrightView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        injectIfNeeded();
    }

    /**
     * The manager is built lazily on first call, with no synchronization.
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

    private boolean injected = false;

    protected void injectIfNeeded() {
        if (!injected) {
            injected = true;
            ((CopyrightInjector) generatedComponent()).injectCopyright((Copyright) UnsafeCasts.unsafeCast(this));
        }
    }
}
