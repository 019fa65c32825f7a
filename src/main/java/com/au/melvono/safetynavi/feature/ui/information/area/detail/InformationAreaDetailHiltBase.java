/*
 * Connects the area detail fragment to Hilt: on attach it builds a context wrapper linked to this
 * fragment, then injects the fragment once through its component. One lazily created component
 * manager serves generatedComponent and injection alike. Layout inflation and the default
 * view-model factory are also routed through Hilt.
 */
package com.au.melvono.safetynavi.feature.ui.information.area.detail;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

public abstract class InformationAreaDetailHiltBase extends Fragment
    implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  InformationAreaDetailHiltBase() {
    super();
  }

  InformationAreaDetailHiltBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  private ContextWrapper contextWrapper;

  /**
   * Set from the get-context fix flag, true when the fix is disabled; getContext then returns the
   * cached wrapper even with no host context.
   */
  private boolean usesParentContext;

  /**
   * Volatile, so the lock-free first check in getComponentManager only sees a complete manager.
   */
  private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContext();
    injectIfNeeded();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Fails if a wrapper already exists for one activity and the fragment now attaches to another,
    // as the wrapper would stay tied to the first.
    dagger.hilt.internal.Preconditions.checkState(
        contextWrapper == null
        || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! "
        + "Hilt Fragments should not be retained.");
    ensureContext();
    injectIfNeeded();
  }

  // Inflate views with the component-aware context.
  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
  }

  private void ensureContext() {
    // Created on the first attach only and reused after that.
    if (contextWrapper == null) {
      contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
      usesParentContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // With the fix on, a detached fragment yields null, not a stale wrapper.
    if (super.getContext() == null && !usesParentContext) {
      return null;
    }
    ensureContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  public final dagger.hilt.android.internal.managers.FragmentComponentManager getComponentManager() {
    // Double-checked locking ensures concurrent first callers create a single manager.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
  }

  private boolean injected = false;

  protected void injectIfNeeded() {
    if (!injected) {
      // Marked before the call, so the inner onAttach invocation does not inject twice and a
      // thrown injection is not retried. The cast below requires this to be an
      // InformationAreaDetailFragment.
      injected = true;
      ((InformationAreaDetailInjector) this.generatedComponent()).inject((InformationAreaDetailFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }
}
