package com.au.melvono.safetynavi.feature.ui.mypage.top;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

/**
 * Base for MyPageTopFragment that creates a component for this fragment and injects its members on
 * the first attach.
 */
public abstract class HiltTopFragment extends Fragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  /** The ContextWrapper for this fragment. */
  private ContextWrapper componentContext;

  /** Whether the injector has been initialized. */
  private boolean injected = false;

  /**
   * Volatile so the double-checked locking in componentManager() lets other threads see a fully
   * built manager.
   */
  private volatile FragmentComponentManager componentManagerInstance;

  private final Object componentLock = new Object();

  /** Whether getContext() returns the wrapper even when the fragment itself has no context. */
  private boolean hasBaseContext;

  /**
   * Default constructor for this fragment.
   */
  HiltTopFragment() {
    super();
  }

  /**
   * Same as the default constructor, but passes a custom content layout to the Fragment
   * constructor.
   */
  HiltTopFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  /**
   * Sets up the component context and injects the fragment.
   */
  @Override
  public void onAttach(Context context) {
    // The wrapper is built after super.onAttach, so super.getContext() is no longer null when it
    // is wrapped.
    super.onAttach(context);
    initContextWrapper();
    injectFragment();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // The condition holds on the first attach, or when re-attached to the same activity the
    // wrapper was built from. Any other activity makes it false.
    dagger.hilt.internal.Preconditions.checkState(
        componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    injectFragment();
  }

  /**
   * Runs only once, so a later attach keeps the first wrapper and flag.
   */
  private void initContextWrapper() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hasBaseContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /** Returns the {@link FragmentComponentManager} for this fragment. */
  public final FragmentComponentManager componentManager() {
    // Double-checked locking, so createComponentManager() runs at most once per fragment.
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
    // Before attach this returns null like Fragment does, unless hasBaseContext was set when the
    // wrapper was made.
    if (super.getContext() == null && !hasBaseContext) {
      return null;
    }
    // Covers calls made inside super.onAttach, before the onAttach overrides reach
    // initContextWrapper.
    initContextWrapper();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory(
      ) {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Creates {@link #componentManager()}. This can be overridden to return a custom version of the
   * {@link FragmentComponentManager}.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * Injects the fragment. This is idempotent so it is safe to call in contexts where this could be
   * called multiple times (onAttach).
   */
  protected void injectFragment() {
    if (!injected) {
      // The flag is set before injecting, so an exception in injectMembers is not retried on a
      // later attach.
      injected = true;
      ((TopFragmentInjector) generatedComponent()).injectMembers(((MyPageTopFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views get this fragment's wrapped context instead of the plain one.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
