/*
 * Base class for InformationTimerAddEditFragment that routes its context through Hilt and injects
 * it once through InformationTimerAddEditInjector. An attach first lets the superclass store the
 * host context, then wraps that context and injects. getContext, onGetLayoutInflater and the
 * default ViewModel factory all go through the wrapper or Hilt. The component manager is built
 * lazily under a lock and shared by every caller.
 */
package com.au.melvono.safetynavi.feature.ui.information.timer.addedit;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class InformationTimerAddEditBaseFragment extends Fragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  /**
   * Set once from the first attached context and reused by getContext and every later attach.
   */
  private ContextWrapper contextWrapper;

  /**
   * Stores the Hilt flag; when it is true, getContext still returns the wrapper while the base
   * context is null.
   */
  private boolean contextInitialized;

  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * The one-shot guard for injectFragment; it is set before the injector runs.
   */
  private boolean injected = false;

  /**
   * The package-private constructors mean only classes in this package can extend this base.
   */
  InformationTimerAddEditBaseFragment() {
  }

  /**
   * @param contentLayoutId layoutId to be inflated
   */
  InformationTimerAddEditBaseFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // A repeat attach must use the same activity that the stored wrapper was built from, or this
    // check throws.
    dagger.hilt.internal.Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContext();
    injectFragment();
  }

  @Override
  public void onAttach(Context context) {
    // Must come before ensureContext; super.getContext() is null until the superclass has
    // attached.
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
    // Double-checked locking on a volatile field: at most one manager is built, even under
    // concurrent first calls.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void injectFragment() {
    if (!injected) {
      injected = true;
      ((InformationTimerAddEditInjector) generatedComponent()).injectTimerAddEdit((InformationTimerAddEditFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
     LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);

    // Views inflated for this fragment get a Hilt wrapper around the inflater as their context.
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
    // Hilt's fragment factory is used, falling back to the superclass factory.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
