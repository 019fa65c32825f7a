/*
 * Gives the autocomplete fragment a Hilt context wrapper and injects its members once through
 * PeltaRiaAutoCompleteInjector. Each onAttach overload first lets the superclass set the base
 * context, then builds the wrapper and injects. After that, getContext, the layout inflater and
 * the default ViewModel factory all go through the wrapper or Hilt. The component manager is
 * created lazily, can be reached from any thread, and is shared by all of these paths.
 */
package com.au.melvono.safetynavi.feature.ui.information.peltaria.autocomplete;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

/**
 * Base for PeltaRiaAutoCompleteFragment: wraps its context through Hilt's
 * FragmentComponentManager and injects members once, on first attach.
 */
public abstract class PeltaRiaAutoCompleteBaseFragment extends Fragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  /**
   * Built once by ensureContext and never reset, so every later attach and getContext call reuses
   * this same wrapper.
   */
  private ContextWrapper contextWrapper;

  /**
   * Stores the Hilt flag read when the wrapper is built; while it is true, getContext returns the
   * wrapper even when the base context is null.
   */
  private boolean contextInitialized;

  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Set before the injector runs, so members are injected at most once per instance, and not
   * retried if injection throws.
   */
  private boolean injected = false;

  PeltaRiaAutoCompleteBaseFragment() {
  }

  /**
   * @param contentLayoutId layoutId to be inflated
   */
  PeltaRiaAutoCompleteBaseFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // A stored wrapper must belong to the activity now attaching; attaching a reused instance to a
    // different activity fails this check.
    dagger.hilt.internal.Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContext();
    injectFragment();
  }

  @Override
  public void onAttach(Context context) {
    // The superclass call must come first, because ensureContext wraps super.getContext(), which
    // is null until then.
    super.onAttach(context);
    ensureContext();
    // The androidx onAttach(Context) can also trigger onAttach(Activity), so injection may be
    // reached twice; the injected flag keeps this to one call.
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

  /**
   * Double-checked locking: once the manager is set, the volatile read skips the lock, and the
   * second check inside the lock stops two threads from each building one.
   */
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

  /**
   * Subclasses may override this to supply their own manager; it is called at most once per
   * instance.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void injectFragment() {
    if (!injected) {
      injected = true;
      ((PeltaRiaAutoCompleteInjector) generatedComponent()).injectAutoComplete((PeltaRiaAutoCompleteFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
     LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);

    // Clones the inflater around a Hilt wrapper so that views inflated for this fragment get the
    // wrapped context.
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
    // Hilt's fragment factory is used first and the superclass factory is passed in as its
    // fallback.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
