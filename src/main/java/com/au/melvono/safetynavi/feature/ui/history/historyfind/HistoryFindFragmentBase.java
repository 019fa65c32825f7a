/*
 * Hilt base for HistoryFindFragment that builds a fragment component lazily, wraps the host
 * context and injects the fragment when it attaches. Each onAttach overload first builds the
 * context wrapper, then injectFragment casts the component to HistoryFindFragmentInjector and
 * injects this instance. After that, getContext and the layout inflater return wrapped contexts
 * tied to this fragment. The component manager is built once under a lock, and the wrapper and
 * injected flag are set once per fragment instance.
 */
package com.au.melvono.safetynavi.feature.ui.history.historyfind;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class HistoryFindFragmentBase extends Fragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
	// ContextWrapper for HistoryFindFragment, lazily created from the attached base context.
	private ContextWrapper contextWrapper;

	// Whether getContext() may return the wrapper while the fragment has no base context.
	private boolean parentContextChecked;

	private volatile FragmentComponentManager componentManager;

	// Used to ensure thread-safe lazy-init of componentManager
	private final Object componentManagerLock = new Object();

	private boolean injected = false;

	HistoryFindFragmentBase() {}

	/**
	 * Passes the layout id to Fragment, which inflates that layout as the fragment's view.
	 */
	HistoryFindFragmentBase(int contentLayoutId) {
		super(contentLayoutId);
	}

	/**
	 * Builds the wrapper only on the first call, from the base context present then, and records
	 * whether Hilt's getContext fix is disabled for that context.
	 */
	private void ensureContextWrapper() {
		if (contextWrapper == null) {
			contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
			parentContextChecked = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
		}
	}

	@Override
	public final Object generatedComponent() {
		return getComponentManager().generatedComponent();
	}

	protected FragmentComponentManager createComponentManager() {
		return new FragmentComponentManager(this);
	}

	/**
	 * Double-checked locking on the volatile field gives one manager per fragment, even when first
	 * calls race.
	 */
	public final FragmentComponentManager getComponentManager() {
		if (componentManager == null) {
			synchronized (componentManagerLock) {
				if (componentManager == null) {
					componentManager = createComponentManager();
				}
			}
		}
		return componentManager;
	}

	/**
	 * The injected flag stops a second inject when both onAttach overloads, or a later re-attach,
	 * reach this method.
	 */
	protected void injectFragment() {
		if (!injected) {
			injected = true;
			((com.au.melvono.safetynavi.feature.ui.history.historyfind.HistoryFindFragmentInjector) generatedComponent()).inject((HistoryFindFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
		}
	}

	@Override
	public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
		LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
		// Clones the inflater into a wrapper bound to this fragment, so views inflated here get
		// the fragment's context rather than the host's plain one.
		return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
	}

	@Override
	public Context getContext() {
		// With no base context, null comes back unless the flag allows otherwise; in that case the
		// cached wrapper is returned, so after detach the old wrapper is still handed out.
		if (super.getContext() == null && !parentContextChecked) {
			return null;
		}
		ensureContextWrapper();
		return contextWrapper;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		ContextWrapper wrappedContext = contextWrapper;
		// Fails with the given message if a wrapper already exists for a different activity, so
		// re-attaching this instance to another host stops here.
		dagger.hilt.internal.Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
		ensureContextWrapper();
		injectFragment();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		ensureContextWrapper();
		injectFragment();
	}

	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		// Wraps the default factory in Hilt's fragment factory, which receives the default factory
		// as its delegate.
		return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
	}
}
