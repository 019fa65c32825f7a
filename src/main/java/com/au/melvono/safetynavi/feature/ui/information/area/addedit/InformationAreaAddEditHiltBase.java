/*
 * Connects the area add/edit fragment to Hilt: each attach wraps the host context with a link to
 * this fragment and injects the fragment at most once through its component. The component manager
 * is built lazily and shared by generatedComponent and injection. Layout inflation and the default
 * view-model factory are also routed through Hilt.
 */
package com.au.melvono.safetynavi.feature.ui.information.area.addedit;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

public abstract class InformationAreaAddEditHiltBase extends Fragment
    implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  InformationAreaAddEditHiltBase() {
    super();
  }

  InformationAreaAddEditHiltBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  private ContextWrapper contextWrapper;

  /**
   * Holds the get-context fix flag inverted; when true, getContext keeps handing out the cached
   * wrapper after the fragment loses its host context.
   */
  private boolean usesParentContext;

  /**
   * Volatile so a reader outside componentLock never sees a half-built manager.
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
    // Rejects reattaching to another activity while the wrapper made for the first one is still
    // cached.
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
    // Only the first attach creates the wrapper; it stays bound to that context.
    if (contextWrapper == null) {
      contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
      usesParentContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Under the fix, a detached fragment returns null instead of the old wrapper.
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
    // Checked again inside the lock, so racing first calls create just one manager.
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
      // Flagged first, so the onAttach(Activity) call made from onAttach(Context) skips injection
      // and a failed injection never reruns. The cast below assumes this is an
      // InformationAreaAddEditFragment.
      injected = true;
      ((InformationAreaAddEditInjector) this.generatedComponent()).inject((InformationAreaAddEditFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }
}
