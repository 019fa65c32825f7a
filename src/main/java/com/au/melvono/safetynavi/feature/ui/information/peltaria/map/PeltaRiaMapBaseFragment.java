/*
 * Wires the map fragment into Hilt: each attach lets the superclass set the host context, then
 * wraps that context once and runs PeltaRiaMapInjector once. Later calls to getContext, the layout
 * inflater and the ViewModel factory use the wrapper or Hilt's factory. generatedComponent reaches
 * the component through a lazily built manager that is shared across threads.
 */
package com.au.melvono.safetynavi.feature.ui.information.peltaria.map;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

/**
 * Base for PeltaRiaMapFragment that wraps its context with Hilt's FragmentComponentManager and
 * injects members a single time.
 */
public abstract class PeltaRiaMapBaseFragment extends Fragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  /**
   * Holds the Hilt wrapper around the first attached context; it is not recreated on later
   * attaches.
   */
  private ContextWrapper contextWrapper;

  /**
   * True only if the Hilt flag says so; in that case getContext returns the wrapper rather than
   * null when the base context is gone.
   */
  private boolean contextInitialized;

  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Guards injection so it happens once, even though both onAttach overloads call injectFragment.
   */
  private boolean injected = false;

  PeltaRiaMapBaseFragment() {
  }

  /**
   * @param contentLayoutId layoutId to be inflated
   */
  PeltaRiaMapBaseFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // On a repeat attach, the activity behind the stored wrapper must equal this activity, or the
    // state check fails.
    dagger.hilt.internal.Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContext();
    injectFragment();
  }

  @Override
  public void onAttach(Context context) {
    // The base context has to be set before ensureContext reads super.getContext() to build the
    // wrapper.
    super.onAttach(context);
    ensureContext();
    injectFragment();
  }

  private void ensureContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);

      contextInitialized = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final FragmentComponentManager componentManager() {
    // Lazy initialisation with double-checked locking; the volatile field makes the finished
    // manager visible to other threads.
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
   * Overridable factory for the manager; the lock in componentManager ensures it runs at most
   * once.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void injectFragment() {
    if (!injected) {
      // Marked before the call, so a throwing injector is not run again on the next attach.
      injected = true;
      ((PeltaRiaMapInjector) generatedComponent()).injectMap((PeltaRiaMapFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
     LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);

    // Inflated views get a Hilt wrapper around the inflater rather than the bare host context.
    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }

  @Override
  public Context getContext() {
    // _super_ will be null if onAttach(Context) is not called yet.
    if (super.getContext() == null && !contextInitialized) {
      return null;
    }
    ensureContext();
    // The wrapper is returned here, not the base context, so callers receive the Hilt-aware one.
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's fragment factory is used, with the superclass default as its delegate.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
