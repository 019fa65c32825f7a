/*
 * Connects RegisterPartnerCompletionFragment to Hilt injection through the fragment lifecycle.
 * When the fragment attaches, ensureContext caches a context wrapper, and inject then passes this
 * instance to the component, cast to RegisterPartnerCompletionFragmentInjector. The component
 * comes from a lazily built FragmentComponentManager. getContext, onGetLayoutInflater and
 * getDefaultViewModelProviderFactory hand out wrapped versions of what Fragment provides. The
 * wrapper, the manager and the injected flag are each set once and never reset.
 */
package com.au.melvono.safetynavi.feature.ui.registerpartner.completion;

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

public abstract class HiltRegisterPartnerCompletionFragment extends Fragment implements GeneratedComponentManager {
  // ContextWrapper is cached and returned in #getContext. The cached contextWrapper is lazily
  // created the first time #getContext is called or onAttach is called.
  private ContextWrapper componentContext;
  // isApplicationContext is set together with componentContext from the base context; when true,
  // #getContext keeps returning the wrapper even while super.getContext() is null.
  private boolean isApplicationContext;
  /**
   * Volatile so that the unlocked null check in componentManager only ever sees a fully built
   * manager.
   */
  private volatile FragmentComponentManager componentManager;
  private final Object componentLock = new Object();
  private boolean injected = false;

  HiltRegisterPartnerCompletionFragment() {}

  @Override
  public void onAttach(Context context) {
    // When the host is an activity, androidx's onAttach(Context) forwards to onAttach(Activity),
    // so injection may already have happened and the next two calls then do nothing.
    super.onAttach(context);
    ensureContext();
    inject();
  }

  HiltRegisterPartnerCompletionFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // A repeated attach must come from the activity the cached wrapper was built on; any other
    // activity makes checkState fail with this message.
    Preconditions.checkState(
        wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContext();
    inject();
  }

  private void ensureContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Read only here, alongside the wrapper, so its value is fixed from then on.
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
    // isApplicationContext stays false until ensureContext runs, so a fragment that was never
    // attached gets null here.
    if (super.getContext() == null && !isApplicationContext) {
      return null;
    } else {
      ensureContext();
      return componentContext;
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void inject() {
    // The flag is set before the injector is called, so a nested or repeated call returns at once.
    if (!injected) {
      injected = true;
      ((RegisterPartnerCompletionFragmentInjector) generatedComponent()).inject((RegisterPartnerCompletionFragment) UnsafeCasts.<RegisterPartnerCompletionFragment>unsafeCast(this));
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // A new wrapper around the inflater's context and this fragment is built on every call;
    // nothing here is cached.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
