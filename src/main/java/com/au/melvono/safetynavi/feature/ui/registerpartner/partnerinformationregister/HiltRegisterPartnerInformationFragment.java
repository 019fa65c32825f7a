package com.au.melvono.safetynavi.feature.ui.registerpartner.partnerinformationregister;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Base class of {@link RegisterPartnerInformationFragment} that provides its component-backed
 * context and injects its members when it is attached.
 */
public abstract class HiltRegisterPartnerInformationFragment extends Fragment implements GeneratedComponentManager {
  private ContextWrapper contextWrapper;

  private boolean hiltDisabled;

  /**
   * Volatile so a thread that skips the lock still sees a manager assigned by another thread.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Never reset, so a fragment attached again keeps its first injected members.
   */
  private boolean injected = false;

  /**
   * Constructors are package-private, so only subclasses in this package exist, which the cast in
   * injectFragment needs.
   */
  HiltRegisterPartnerInformationFragment() {
  }

  HiltRegisterPartnerInformationFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  // Creates the component manager lazily, double-checked under componentManagerLock.
  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  // Wraps the host context once, so getContext() and the layout inflater use the component's context.
  private void initializeContext() {
    if (contextWrapper == null) {
      // Calls super.getContext() because this class's getContext() calls initializeContext and
      // would recurse.
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hiltDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // While detached, the wrapped context is returned only when hiltDisabled is set.
    if (super.getContext() == null && !hiltDisabled) {
      // Also null before the first attach, since hiltDisabled stays false until initializeContext
      // runs.
      return null;
    }
    initializeContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  // Injects the fragment's members only on the first attach.
  protected void injectFragment() {
    if (!injected) {
      // Set before the call, so a failed inject is not retried on a later attach.
      injected = true;
      ((RegisterPartnerInformationInjector) generatedComponent()).inject((RegisterPartnerInformationFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Context context) {
    // Runs first so super.getContext() is non-null when the wrapper is built.
    super.onAttach(context);
    initializeContext();
    injectFragment();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Read before initializeContext so the wrapper from an earlier attach is compared.
    ContextWrapper contextWrapper = this.contextWrapper;
    // The fragment must not be attached again to a different activity.
    Preconditions.checkState(
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    // Both onAttach overloads can run for one attach; the null check and injected flag make the
    // second pass do nothing.
    initializeContext();
    injectFragment();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
