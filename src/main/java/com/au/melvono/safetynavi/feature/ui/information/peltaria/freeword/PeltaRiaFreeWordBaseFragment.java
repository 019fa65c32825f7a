/*
 * Injects the free-word fragment through PeltaRiaFreeWordInjector and hands out a Hilt-wrapped
 * context in place of the plain one. Attaching lets the superclass set the base context, then
 * wraps it once and injects once. getContext, onGetLayoutInflater and
 * getDefaultViewModelProviderFactory all rely on that wrapper or on Hilt. The component manager
 * behind generatedComponent is built lazily with a lock, so every caller sees the same instance.
 */
package com.au.melvono.safetynavi.feature.ui.information.peltaria.freeword;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

/**
 * Base for PeltaRiaFreeWordFragment: hands out a Hilt-wrapped context and injects members once,
 * on first attach.
 */
public abstract class PeltaRiaFreeWordBaseFragment extends Fragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  /**
   * Lazily created in ensureContext and kept for the life of the fragment; a null value means no
   * attach has wrapped a context yet.
   */
  private ContextWrapper contextWrapper;

  /**
   * When the Hilt flag makes this true, getContext skips the null-base-context early return and
   * returns the stored wrapper.
   */
  private boolean contextInitialized;

  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Flipped to true before injection, so a second onAttach, or a throwing injector, never triggers
   * another injection.
   */
  private boolean injected = false;

  PeltaRiaFreeWordBaseFragment() {
  }

  /**
   * @param contentLayoutId layoutId to be inflated
   */
  PeltaRiaFreeWordBaseFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // Once a wrapper exists, the activity it wraps must be the one passed here; otherwise the
    // precondition throws with this message.
    dagger.hilt.internal.Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContext();
    injectFragment();
  }

  @Override
  public void onAttach(Context context) {
    // super.onAttach runs before ensureContext so that super.getContext() already holds the host
    // context to wrap.
    super.onAttach(context);
    ensureContext();
    injectFragment();
  }

  private void ensureContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);

      // Read only once, when the wrapper is first created, using the base context of that attach.
      contextInitialized = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final FragmentComponentManager componentManager() {
    // The field is volatile and rechecked under componentLock, so concurrent first calls build
    // exactly one manager.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * This is an overridable hook; componentManager calls it only while the field is still null.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void injectFragment() {
    if (!injected) {
      injected = true;
      ((PeltaRiaFreeWordInjector) generatedComponent()).injectFreeWord((PeltaRiaFreeWordFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
     LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);

    // The clone keeps the inflater's settings but swaps in a Hilt wrapper, so inflated views get
    // the wrapped context.
    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }

  @Override
  public Context getContext() {
    // _super_ will be null if onAttach(Context) is not called yet.
    if (super.getContext() == null && !contextInitialized) {
      return null;
    }
    ensureContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass factory is passed as the fallback for Hilt's fragment ViewModel factory.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
