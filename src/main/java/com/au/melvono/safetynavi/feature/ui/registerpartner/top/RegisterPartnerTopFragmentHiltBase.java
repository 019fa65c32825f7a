/*
 * Sets up dependency injection for RegisterPartnerTopFragment. On attach it builds a
 * fragment-bound context wrapper once. It then injects the fragment once through the component of
 * a FragmentComponentManager that is created on demand. getContext, the layout inflater and the
 * default ViewModel factory all route through Hilt, so views and ViewModels reach the same
 * component.
 */
package com.au.melvono.safetynavi.feature.ui.registerpartner.top;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class RegisterPartnerTopFragmentHiltBase extends Fragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  /**
   * Built on the first attach from the host context and kept from then on; getContext and the
   * Activity check in onAttach read it.
   */
  private ContextWrapper contextWrapper;

  /**
   * True only when Hilt's fragment getContext fix is disabled; then getContext keeps returning the
   * wrapper after the fragment loses its host context.
   */
  private boolean hasParentContext;

  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * This will be set true after we inject, so we don't inject again.
   */
  private boolean injected = false;

  RegisterPartnerTopFragmentHiltBase() {
  }

  RegisterPartnerTopFragmentHiltBase(@LayoutRes int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    ensureComponentManager();
    inject();
  }

  @Override
  public void onAttach(@NonNull Activity activity) {
    super.onAttach(activity);
    // If a wrapper exists from an earlier attach, the new Activity must be the one it wraps,
    // otherwise checkState throws IllegalStateException.
    dagger.hilt.internal.Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureComponentManager();
    inject();
  }

  private void ensureComponentManager() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hasParentContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  /**
   * Gets the component manager which manages components.
   */
  public final FragmentComponentManager getComponentManager() {
    // Double-checked locking: the volatile read skips the lock once the manager is set, and the
    // second check under the lock keeps two threads from creating two managers.
    if (this.componentManager == null) {
      synchronized (componentLock) {
        if (this.componentManager == null) {
          this.componentManager = createComponentManager();
        }
      }
    }
    return this.componentManager;
  }



  @Override
  public Context getContext() {
    // Before the first attach both conditions hold, so null is returned instead of a wrapper
    // around a null context.
    if (super.getContext() == null && !hasParentContext) {
      return null;
    }
    ensureComponentManager();
    return contextWrapper;
  }

  @NonNull
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Creates the component manager.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * Injects this fragment's dependencies; runs only once.
   */
  protected void inject() {
    if (!injected) {
      // Set before the component is asked, so when both onAttach overloads run, only the first
      // injects.
      injected = true;
      ((RegisterPartnerTopFragmentInjector) generatedComponent()).inject((RegisterPartnerTopFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  @NonNull
  public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Cloning with a Hilt wrapper around the inflater lets views inflated for this fragment reach
    // the fragment's component through their context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

}
