/*
 * Gives HistoryTimerFragment Hilt injection. Each onAttach overload first runs initContext, which
 * wraps the host context once, then inject(), which fills the subclass's fields through the
 * component from a lazily built FragmentComponentManager. getContext and onGetLayoutInflater
 * return wrapped contexts so lookups reach that component, and ViewModels are created through
 * Hilt's fragment factory.
 */
package com.au.melvono.safetynavi.feature.ui.history.historytimer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.flags.FragmentGetContextFix;

public abstract class HiltHistoryTimerFragment extends Fragment implements GeneratedComponentManager {
  private ContextWrapper contextWrapper;

  /**
   * Caches whether FragmentGetContextFix is disabled; when true, getContext keeps handing out the
   * wrapper after detach.
   */
  private boolean usesHiltContext;

  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  HiltHistoryTimerFragment() {
    super();
  }

  HiltHistoryTimerFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContext();
    inject();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Because the first wrapper is kept for good, a later attach must be to the same activity; the
    // first attach passes since the wrapper is null.
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    inject();
  }

  private void initContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      usesHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  // Created lazily with double-checked locking.
  public final FragmentComponentManager getComponentManager() {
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
    // Detached fragments have a null super.getContext(); then null is returned, not the stale
    // wrapper, unless the flag is set.
    if (super.getContext() == null && !usesHiltContext) {
      return null;
    }
    initContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  // Injects the fragment's fields only once.
  protected void inject() {
    if (!injected) {
      // Marked before injecting so the other onAttach overload skips it; the cast assumes this
      // object is a HistoryTimerFragment.
      injected = true;
      ((HistoryTimerFragmentInjector) generatedComponent()).injectHistoryTimerFragment(UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated here get a context wrapped around this fragment, which lets them reach its
    // component as well.
    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }
}
