package com.au.melvono.safetynavi.familyshare;

import androidx.lifecycle.ViewModel;
import com.au.melvono.safetynavi.feature.ui.history.historytop.HistoryTopViewModel;
import com.au.melvono.safetynavi.feature.ui.manualnotification.ManualNotificationSelectViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * The @HiltViewModel classes of the history and map tabs, as AppComponent's ViewModelKeys and
 * ViewModelBinds hold the others: their keys (for the activity-retained component) and the
 * classes under the same keys (for the view-model component).
 */
public final class HistoryViewModels {
  private HistoryViewModels() {
  }

  @Module
  public abstract static class Keys {
    @Provides
    @IntoMap
    @ClassKey(HistoryTopViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean historyTopViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(ManualNotificationSelectViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean manualNotificationSelectViewModel() {
      return true;
    }
  }

  @Module
  public interface Binding {
    @Binds
    @IntoMap
    @ClassKey(HistoryTopViewModel.class)
    @HiltViewModelMap
    ViewModel historyTopViewModel(HistoryTopViewModel vm);

    @Binds
    @IntoMap
    @ClassKey(ManualNotificationSelectViewModel.class)
    @HiltViewModelMap
    ViewModel manualNotificationSelectViewModel(ManualNotificationSelectViewModel vm);
  }
}
