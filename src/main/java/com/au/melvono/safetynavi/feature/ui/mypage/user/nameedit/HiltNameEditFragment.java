/*
 * Gives the name-edit fragment its dependencies and a context tied to this fragment when it
 * attaches. Either onAttach overload wraps the host context once in initializeContext, then calls
 * inject(). inject() gets the component from componentManager(), casts it to
 * NameEditFragmentInjector and passes this fragment in, at most once per instance. getContext and
 * onGetLayoutInflater both hand out contexts wrapped around this fragment. The default view model
 * factory is routed through DefaultViewModelFactories. The component manager is built lazily under
 * a lock, so concurrent first calls share one manager.
 */
package com.au.melvono.safetynavi.feature.ui.mypage.user.nameedit;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

/**
 * Abstract base for MyPageNameEditFragment; inject() needs generatedComponent()'s component to implement
 * NameEditFragmentInjector.
 */
public abstract class HiltNameEditFragment extends Fragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  // Holds the saved context/activity for use with "get" methods.
  private ContextWrapper componentContext;

  /**
   * Volatile so the unlocked first check in componentManager() sees a fully built manager.
   */
  private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManagerInstance;

  private final Object componentManagerLock = new Object();

  /**
   * Set before the injector runs, so a second onAttach through either overload does not inject
   * again.
   */
  private boolean injected = false;

  /**
   * Read once, when the context is first wrapped; getContext consults it while the fragment is
   * detached.
   */
  private boolean disableGetContextFix;

  HiltNameEditFragment() {
    super();
  }

  HiltNameEditFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  // `Context` version.
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeContext();
    inject();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    ContextWrapper wrappedContext = componentContext;
    // Throws if a wrapper already exists and its activity is not the newly attaching one, as with
    // a fragment retained across activities.
    dagger.hilt.internal.Preconditions.checkState(
        wrappedContext == null
            || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

    initializeContext();
    inject();
  }

  private void initializeContext() {
    if (componentContext == null) {
      // Only the first attach builds the wrapper; later attaches keep it, which is what
      // onAttach(Activity) compares against.
      componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final dagger.hilt.android.internal.managers.FragmentComponentManager componentManager() {
    if (componentManagerInstance == null) {
      synchronized (componentManagerLock) {
        // The second check inside the lock stops two threads that both saw null from each building
        // a manager.
        if (componentManagerInstance == null) {
          componentManagerInstance = createComponentManager();
        }
      }
    }
    return componentManagerInstance;
  }

  protected dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
  }

  @Override
  public Context getContext() {
    // While detached this returns null unless the stored flag is set, in which case the wrapper
    // from the earlier attach is returned.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      NameEditFragmentInjector injector = ((NameEditFragmentInjector)generatedComponent());
      // The cast only holds when the concrete class is MyPageNameEditFragment, the type the
      // injector accepts.
      MyPageNameEditFragment uncheckedFragment = ((MyPageNameEditFragment)dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
      injector.injectFragment(
        uncheckedFragment);
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views get a context wrapped around this fragment instead of only the host's
    // context.
    return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
