/*
 * Wires MamorinoIntroductionFragment into Hilt injection across attach. ensureContext caches a
 * wrapper built from the base context. inject then takes the component from the lazily made
 * FragmentComponentManager, views it as MamorinoIntroductionFragmentInjector and injects this
 * instance once. The context, the layout inflater and the default view model factory are each
 * replaced by Hilt-wrapped versions. Cached state is written once per instance and is never
 * cleared on detach.
 */
package com.au.melvono.safetynavi.feature.ui.registerpartner.mamorinointrodaction;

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

public abstract class HiltMamorinoIntroductionFragment extends Fragment implements GeneratedComponentManager {
  // ContextWrapper is cached and returned in #getContext. The cached contextWrapper is lazily
  // created the first time #getContext is called or onAttach is called.
  private ContextWrapper componentContext;
  // isApplicationContext is set together with componentContext from the base context; when true,
  // #getContext keeps returning the wrapper even while super.getContext() is null.
  private boolean isApplicationContext;
  /**
   * Volatile so the unlocked read in componentManager observes a completely initialized manager.
   */
  private volatile FragmentComponentManager componentManager;
  private final Object componentLock = new Object();
  private boolean injected = false;

  HiltMamorinoIntroductionFragment() {}

  @Override
  public void onAttach(Context context) {
    // The super call may already invoke onAttach(Activity) and inject there; the injected flag
    // makes the repeat harmless.
    super.onAttach(context);
    ensureContext();
    inject();
  }

  HiltMamorinoIntroductionFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A non-null wrapper proves an earlier attach, and that attach must have had the same
    // activity, or checkState fails.
    ContextWrapper wrappedContext = componentContext;
    Preconditions.checkState(
        wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContext();
    inject();
  }

  private void ensureContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Written only in this branch, so it keeps the value from the first base context.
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
    // Until ensureContext runs the flag is false, so an unattached fragment gets null rather than
    // a wrapper.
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
    if (!injected) {
      // The flag is marked before injecting, so repeated or nested calls skip the injector.
      injected = true;
      ((MamorinoIntroductionFragmentInjector) generatedComponent()).inject((MamorinoIntroductionFragment) UnsafeCasts.<MamorinoIntroductionFragment>unsafeCast(this));
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // A new wrapper of the inflater's context and this fragment is made on every call.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
