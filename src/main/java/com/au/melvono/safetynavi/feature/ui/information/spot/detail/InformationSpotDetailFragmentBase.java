/*
 * Base fragment that attaches the spot detail screen to Hilt's fragment component. Either onAttach
 * overload first makes a single context wrapper and then injects the concrete
 * InformationSpotDetailFragment through the component cast to SpotDetailFragmentInjector.
 * generatedComponent() reads from a component manager that is created lazily under componentLock.
 * The stored wrapper is what getContext() returns, and onGetLayoutInflater clones its inflater
 * onto a similar wrapper. Subclasses must be InformationSpotDetailFragment, because the injection
 * step casts this object to that type.
 */
package com.au.melvono.safetynavi.feature.ui.information.spot.detail;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class InformationSpotDetailFragmentBase extends Fragment implements GeneratedComponentManager {
   /**
    * Stays null until the first attach or getContext call, then is reused unchanged.
    */
   private ContextWrapper contextWrapper;
   /**
    * Volatile so the lock-free first check in componentManager() is safe to read from any thread.
    */
   private volatile FragmentComponentManager componentManager;
   private final Object componentLock;
   /**
    * When true, getContext skips the detached-returns-null branch and returns the stored wrapper.
    */
   private boolean usesHiltContext;
   /**
    * Ensures only one injection per instance, whichever onAttach overload runs first.
    */
   private boolean injected;

   InformationSpotDetailFragmentBase() {
      this.componentLock = new Object();
      this.injected = false;
   }

   InformationSpotDetailFragmentBase(int contentLayoutId) {
      super(contentLayoutId);
      this.componentLock = new Object();
      this.injected = false;
   }

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      this.initContext();
      this.injectFragment();
   }

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      final ContextWrapper wrapper;
      wrapper = this.contextWrapper;
      // Allows the first attach, or a repeat with the same activity; any other activity fails the
      // check.
      Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
              "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.initContext();
      this.injectFragment();
   }

   private void initContext() {
      if (contextWrapper == null) {
         contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
         usesHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }
   }

   @Override
   public final Object generatedComponent() {
      return componentManager().generatedComponent();
   }

   public final FragmentComponentManager componentManager() {
      if (this.componentManager == null) {
         synchronized(this.componentLock) {
            // Rechecked while holding the lock, so two racing callers end up with the same
            // manager.
            if (this.componentManager == null) {
               this.componentManager = this.createComponentManager();
            }
         }
      }

      return this.componentManager;
   }

   @Override
   public Context getContext() {
      // A detached fragment reports no context unless the get-context fix is disabled.
      if (super.getContext() == null && !this.usesHiltContext) {
         return null;
      } else {
         this.initContext();
         return this.contextWrapper;
      }
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   protected FragmentComponentManager createComponentManager() {
      return new FragmentComponentManager(this);
   }

   protected void injectFragment() {
      if (!this.injected) {
         // Set ahead of injection, so a repeated attach skips it even if the first attempt threw.
         this.injected = true;
         ((SpotDetailFragmentInjector)this.generatedComponent()).inject((InformationSpotDetailFragment) UnsafeCasts.unsafeCast(this));
      }

   }

   @Override
   public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
      // Inflated views receive a context wrapped for this fragment rather than the inflater's
      // plain context.
      return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
   }
}
