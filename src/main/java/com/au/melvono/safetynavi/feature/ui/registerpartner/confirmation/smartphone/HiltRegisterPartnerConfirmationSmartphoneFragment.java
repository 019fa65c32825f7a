/*
 * Ties RegisterPartnerConfirmationSmartphoneFragment to Hilt. Whichever onAttach overload runs
 * first builds the cached context wrapper. It then calls inject, which casts the lazily created
 * component to RegisterPartnerConfirmationSmartphoneFragmentInjector and passes this instance in.
 * After that, getContext returns the cached wrapper, onGetLayoutInflater clones the inflater into
 * a fresh wrapper, and view models come from Hilt's fragment factory layered on the default one.
 * The wrapper, manager and injected flag are single-assignment fields for the fragment's lifetime.
 */
package com.au.melvono.safetynavi.feature.ui.registerpartner.confirmation.smartphone;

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

public abstract class HiltRegisterPartnerConfirmationSmartphoneFragment extends Fragment implements GeneratedComponentManager {
  // ContextWrapper is cached and returned in #getContext. The cached contextWrapper is lazily
  // created the first time #getContext is called or onAttach is called.
  private ContextWrapper componentContext;
  // isApplicationContext is set together with componentContext from the base context; when true,
  // #getContext keeps returning the wrapper even while super.getContext() is null.
  private boolean isApplicationContext;
  /**
   * Volatile publication lets componentManager read the field without locking once it has been
   * set.
   */
  private volatile FragmentComponentManager componentManager;
  private final Object componentLock = new Object();
  private boolean injected = false;

  HiltRegisterPartnerConfirmationSmartphoneFragment() {}

  @Override
  public void onAttach(Context context) {
    // Forwarding to onAttach(Activity) inside androidx can inject before this line returns, which
    // leaves the two calls below idle.
    super.onAttach(context);
    ensureContext();
    inject();
  }

  HiltRegisterPartnerConfirmationSmartphoneFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // A later attach on a different activity than the cached wrapper's fails here with the message
    // below.
    Preconditions.checkState(
        wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContext();
    inject();
  }

  private void ensureContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Set only together with the wrapper, so it reflects the base context of the first call.
      isApplicationContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  public Context getContext() {
    // Both conditions must hold to return null: no base context and the flag unset, as it is
    // before any attach.
    if (super.getContext() == null && !isApplicationContext) {
      return null;
    } else {
      ensureContext();
      return componentContext;
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass factory is passed to Hilt as the fallback factory.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      // The flag flips before the injector runs, so only the first call ever injects.
      injected = true;
      ((RegisterPartnerConfirmationSmartphoneFragmentInjector) generatedComponent()).inject((RegisterPartnerConfirmationSmartphoneFragment) UnsafeCasts.<RegisterPartnerConfirmationSmartphoneFragment>unsafeCast(this));
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The inflater's own context is wrapped with this fragment each time; no wrapper is reused.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
