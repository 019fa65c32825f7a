/*
 * Gives a fragment Hilt injection. Both onAttach overloads wrap the host context on first use and
 * then call injectIfNeeded. That method obtains the component from a lazily built
 * FragmentComponentManager, casts it to MyPagePartnerFragmentInjector and injects the
 * MyPagePartnerFragment subclass once. The wrapped context is then returned by getContext and used
 * to clone the layout inflater, and ViewModels are obtained through Hilt's fragment factory
 * wrapping the superclass default.
 */
package com.au.melvono.safetynavi.feature.ui.mypage.partner;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class HiltMyPagePartnerFragmentBase extends Fragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  private ContextWrapper contextWrapper;

  /**
   * Read once when the wrapper is first created, and decides what getContext returns while the
   * fragment is detached.
   */
  private boolean disableGetContext;

  /**
   * Volatile for double-checked locking: a thread that sees a non-null value also sees a fully
   * constructed manager.
   */
  private volatile FragmentComponentManager componentManagerInstance;

  private final Object componentLock = new Object();

  /**
   * Prevents a second injection when both onAttach overloads fire for the same attach.
   */
  private boolean injected = false;

  HiltMyPagePartnerFragmentBase() {
  }

  HiltMyPagePartnerFragmentBase(int layoutId) {
    super(layoutId);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeContext();
    injectIfNeeded();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Fails when an earlier wrapper belongs to a different activity than the one now attaching.
    dagger.hilt.internal.Preconditions.checkState(contextWrapper == null
        || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    initializeContext();
    injectIfNeeded();
  }

  // Creates the fragment's context wrapper on first use.
  private void initializeContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Evaluated only inside the null branch, so the flag value from the first attach sticks.
      disableGetContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final FragmentComponentManager componentManager() {
    if (componentManagerInstance == null) {
      synchronized (componentLock) {
        if (componentManagerInstance == null) {
          componentManagerInstance = createComponentManager();
        }
      }
    }
    return componentManagerInstance;
  }

  @Override
  public Context getContext() {
    // Once detached, returns null like a normal Fragment, unless disableGetContext keeps the old
    // wrapper in use.
    if (super.getContext() == null && !disableGetContext) {
      return null;
    }
    initializeContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void injectIfNeeded() {
    if (!injected) {
      injected = true;
      MyPagePartnerFragmentInjector injectedComponent = (MyPagePartnerFragmentInjector) generatedComponent();
      // Only a MyPagePartnerFragment can pass this explicit cast; any other subclass throws
      // ClassCastException.
      injectedComponent.injectMyPagePartnerFragment((MyPagePartnerFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated with this clone resolve their context to the Hilt wrapper instead of the bare
    // host.
    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }
}
