/*
 * Registers five view models with Hilt's view-model factory and binds the map-related interfaces
 * to their implementations. Keys puts each view-model class into the @HiltViewModelMap.KeySet set,
 * which the factory checks to decide whether it creates a requested class. Binding puts the same
 * classes into the @HiltViewModelMap map of ViewModel providers, from which the instance is then
 * built. A class listed in one module needs the same @ClassKey in the other. Maps holds plain
 * @Binds, so each injected interface receives its named implementation.
 */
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
  /**
   * Only a holder for the nested modules; it is never instantiated.
   */
  private HistoryViewModels() {
  }

  @Module
  public abstract static class Keys {
    @Provides
    @IntoMap
    @ClassKey(HistoryTopViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean historyTopViewModel() {
      // The returned value is not read; only the @ClassKey entry in the key set matters, so each
      // method here returns true.
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(ManualNotificationSelectViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean manualNotificationSelectViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(com.au.melvono.safetynavi.feature.ui.maptop.MapTopViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean mapTopViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(com.au.melvono.safetynavi.feature.ui.partnerfocus.PartnerFocusViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean partnerFocusViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(com.au.melvono.safetynavi.feature.ui.mapstaterestore.MapStateRestoreViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean mapStateRestoreViewModel() {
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

    @Binds
    @IntoMap
    @ClassKey(com.au.melvono.safetynavi.feature.ui.maptop.MapTopViewModel.class)
    @HiltViewModelMap
    ViewModel mapTopViewModel(com.au.melvono.safetynavi.feature.ui.maptop.MapTopViewModel vm);

    @Binds
    @IntoMap
    @ClassKey(com.au.melvono.safetynavi.feature.ui.partnerfocus.PartnerFocusViewModel.class)
    @HiltViewModelMap
    ViewModel partnerFocusViewModel(com.au.melvono.safetynavi.feature.ui.partnerfocus.PartnerFocusViewModel vm);

    @Binds
    @IntoMap
    @ClassKey(com.au.melvono.safetynavi.feature.ui.mapstaterestore.MapStateRestoreViewModel.class)
    @HiltViewModelMap
    ViewModel mapStateRestoreViewModel(com.au.melvono.safetynavi.feature.ui.mapstaterestore.MapStateRestoreViewModel vm);
  }

  /** The map controls of the history details and the map tab, each over the one MapComponents. */
  @Module
  public interface Maps {
    /**
     * Each method only aliases an interface to its implementation; how many instances exist
     * depends on the implementation's own scope, not on these bindings.
     */
    @Binds
    app.partnermap.PartnerStopMapControl partnerStopMapControl(app.partnermap.PartnerStopMapControlImpl impl);

    @Binds
    app.partnermap.PartnerMapBasicControl partnerMapBasicControl(app.partnermap.PartnerMapBasicControlImpl impl);

    @Binds
    app.partnermap.PartnerMapControl partnerMapControl(app.partnermap.PartnerMapControlImpl impl);

    @Binds
    app.partnermap.PoiFocusMapControl poiFocusMapControl(app.partnermap.PoiFocusMapControlImpl impl);

    @Binds
    app.partnermap.PartnerRouteMapControl partnerRouteMapControl(app.partnermap.PartnerRouteMapControlImpl impl);

    @Binds
    app.partnermap.PartnerDetailRouteControl partnerDetailRouteControl(app.partnermap.PartnerDetailRouteControlImpl impl);

    @Binds
    app.partnermap.BelleZoMapControl belleZoMapControl(app.partnermap.BelleZoMapControlImpl impl);

    @Binds
    app.partnermap.PoiPartnerMapControl poiPartnerMapControl(app.partnermap.PoiPartnerMapControlImpl impl);

    /**
     * Unlike the other entries, this implementation's name does not follow the Impl pattern; the
     * binding still makes TrackingController resolve to TrackingInteractor.
     */
    @Binds
    app.maplocation.TrackingController trackingController(app.maplocation.TrackingInteractor impl);

    @Binds
    usecase.MapStateRestoreUseCase mapStateRestoreUseCase(usecase.MapStateRestoreUseCaseImpl impl);

    @Binds
    app.map3.MapGateway mapGateway(app.map3.MapGatewayImpl impl);
  }
}
