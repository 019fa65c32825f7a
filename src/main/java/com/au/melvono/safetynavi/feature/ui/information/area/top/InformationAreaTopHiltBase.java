/*
 * Connects the area top fragment to Hilt: at attach time it wraps the host context with a link to
 * this fragment and injects the fragment once through its component. A component manager, created
 * lazily, is shared by generatedComponent and injection. Layout inflation and the default
 * view-model factory also pass through Hilt.
 */
package com.au.melvono.safetynavi.feature.ui.information.area.top;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

public abstract class InformationAreaTopHiltBase extends Fragment
    implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  InformationAreaTopHiltBase() {
    super();
  }

  InformationAreaTopHiltBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  private ContextWrapper contextWrapper;

  /**
   * True when the get-context fix flag is disabled, which lets getContext return the cached
   * wrapper after the host context is cleared.
   */
  private boolean usesParentContext;

  /**
   * Volatile, so the unsynchronized null check sees a fully constructed manager.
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
    // Throws when the fragment is attached to an activity other than the one its cached wrapper
    // was built for.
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
    // Made once from the first attach's context; later attaches keep it.
    if (contextWrapper == null) {
      contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
      usesParentContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // When the fix applies, a detached fragment returns null rather than the old wrapper.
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
    // The second check under the lock keeps racing callers from creating two managers.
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
      // Set before injecting, so the onAttach(Activity) call nested in onAttach(Context) does
      // nothing and a failed injection is not repeated. The cast below requires this to be an
      // InformationAreaTopFragment.
      injected = true;
      ((InformationAreaTopInjector) this.generatedComponent()).inject((InformationAreaTopFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }
}
