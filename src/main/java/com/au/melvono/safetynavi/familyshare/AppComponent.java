/*
 * Builds the app's dependency graph with Dagger under Hilt's component names. The root installs
 * AppBindings, which maps the interfaces of the data and use-case layers to their implementations
 * and provides the shared worker scope, dispatcher and config set. Builder modules then chain the
 * subcomponents: the root owns activity-retained and service, activity-retained owns activity and
 * view-model, activity owns fragment and view, and fragment owns view-with-fragment. Each view
 * model is registered twice under one class key: ViewModelKeys in the retained component and
 * ViewModelBinds in the view-model component, and Hilt's view-model factory reads both.
 */
package com.au.melvono.safetynavi.familyshare;

import androidx.lifecycle.ViewModel;
import app.access.ApplicationAccessor;
import app.appinfo.repository.AppInfoRepository;
import app.appinfo.repository.AppInfoRepositoryImpl;
import app.di.LocationModule;
import app.di.RepositoryModule;
import app.data.repository.LocationScorer;
import app.registry.ServiceRegistry;
import app.startup.AppConfig;
import app.token.TokenSource;
import app.token.TokenStore;
import app.token.UuidRepositoryImpl;
import app.uuid.UuidLocalSource;
import com.au.melvono.safetynavi.mapui.mapparts.MapPartsDefaultViewModel;
import com.au.melvono.safetynavi.feature.ui.onboarding.terms.TermsFragmentInjector;
import com.au.melvono.safetynavi.feature.ui.onboarding.terms.TermsViewModel;
import com.au.melvono.safetynavi.feature.ui.manualnotification.ManualNotificationSelectFragmentInjector;
import com.au.melvono.safetynavi.feature.ui.onboarding.userSettingName.UserSettingsNameFragmentInjector;
import com.au.melvono.safetynavi.feature.ui.onboarding.userSettingName.UserSettingsNameViewModel;
import com.au.melvono.safetynavi.feature.ui.onboarding.permissionalarm.PermissionAlarmFragment_GeneratedInjector;
import com.au.melvono.safetynavi.feature.ui.onboarding.permissionalarm.PermissionAlarmViewModel;
import com.au.melvono.safetynavi.feature.ui.onboarding.permissionlocation.PermissionLocationFragment_GeneratedInjector;
import com.au.melvono.safetynavi.feature.ui.onboarding.permissionlocation.PermissionLocationViewModel;
import com.au.melvono.safetynavi.feature.ui.onboarding.permissionnotification.PermissionNotificationFragmentInjector;
import com.au.melvono.safetynavi.feature.ui.onboarding.permissionnotification.PermissionNotificationViewModel;
import com.au.melvono.safetynavi.feature.ui.onboarding.integratedtutorial.IntegrateTutorialFragmentInjector;
import com.au.melvono.safetynavi.feature.ui.onboarding.integratedtutorial.IntegrateTutorialViewModel;
import com.au.melvono.safetynavi.feature.ui.onboarding.oldappcheck.OldAppCheckFragment_GeneratedInjector;
import com.au.melvono.safetynavi.feature.ui.onboarding.oldappcheck.OldAppCheckViewModel;
import com.au.melvono.safetynavi.feature.ui.onboarding.usersettingicon.UserSettingIconFragmentInjector;
import com.au.melvono.safetynavi.feature.ui.onboarding.usersettingicon.UserSettingIconViewModel;
import com.au.melvono.safetynavi.feature.ui.onboarding.smssend.SmsSendFragmentInjector;
import com.au.melvono.safetynavi.feature.ui.onboarding.smssend.SmsSendViewModel;
import com.au.melvono.safetynavi.feature.ui.onboarding.userinfocheck.UserInfoCheckFragmentInjector;
import com.au.melvono.safetynavi.feature.ui.onboarding.userinfocheck.UserInfoCheckViewModel;
import com.au.melvono.safetynavi.uicommon.navigation.BottomNavigationSharedViewModel;
import com.au.melvono.safetynavi.feature.ui.registerpartner.partnerinformationregister.smartphone.RegisterPartnerInformationSmartphoneViewModel;
import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Provides;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivitySavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;
import dagger.multibindings.ClassKey;
import dagger.multibindings.ElementsIntoSet;
import dagger.multibindings.IntoMap;
import di.AuthServiceModule;
import di.ChartServiceModule;
import di.DataBindingsModule;
import di.DeviceServiceModule;
import di.InitializerModule;
import di.MapModule;
import di.MapServiceModule;
import di.NetworkModule;
import di.ParkingServiceModule;
import di.ProviderModule;
import di.RoadServiceModule;
import di.RouteServiceModule;
import di.ServiceFactoryModule;
import di.SpotServiceModule;
import di.TrafficServiceModule;
import di.WeatherServiceModule;
import java.util.Set;
import usecase.controller.RequestHeaderControllerUseCase;
import usecase.controller.RequestHeaderControllerUseCaseImpl;
import repository.login.LoginDataSource;
import repository.login.LoginRepository;
import repository.login.LoginRepositoryImpl;
import app.login.LoginLocalSource;
import app.profile.AnalyticsDataSource;
import analytics.AnalyticsReporter;
import usecase.controller.WorkerScopeUseCase;
import usecase.controller.WorkerScopeUseCaseImpl;
import javax.inject.Singleton;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.SupervisorKt;

/**
 * The application's component tree, written where Hilt's processor would have generated it: the
 * singleton component and one subcomponent per Hilt component, each extending the glue's
 * aggregate of its injectors and entry points. Dagger generates DaggerAppComponent from it, with
 * the builder HiltSafetyNaviApplication calls.
 *
 * An aggregate is extended once all its injectors' targets are in the build; until then the
 * subcomponent implements the library entry points and the injectors that are.
 */
@Singleton
@Component(modules = {ApplicationContextModule.class,
    HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
    AppComponent.AppBindings.class, ApplicationAccessor.class, NetworkModule.class, DataBindingsModule.class, ProviderModule.class,
    InitializerModule.class, LocationModule.class, ChartServiceModule.class, DeviceServiceModule.class, MapServiceModule.class,
    ParkingServiceModule.class, RoadServiceModule.class, SpotServiceModule.class, AuthServiceModule.class,
    RouteServiceModule.class, TrafficServiceModule.class, WeatherServiceModule.class, ServiceFactoryModule.class,
    MapModule.class, HistoryViewModels.Maps.class,
    AppComponent.ActivityRetainedCBuilderModule.class, AppComponent.ServiceCBuilderModule.class})
public abstract class AppComponent extends SafetyNaviApplicationEntryPoints implements SingletonComponent {

  /**
   * Interfaces bound to their implementations, and what the Java singletons of the tree hand out.
   * A class with an {@code @Inject} constructor needs no entry; an interface gets one {@code @Binds}.
   */
  @Module
  abstract static class AppBindings {
    @Binds
    abstract AppInfoRepository bindAppInfoRepository(AppInfoRepositoryImpl impl);

    /**
     * The uuid classes fill both token keys: TokenSource resolves to UuidRepositoryImpl and
     * TokenStore to UuidLocalSource, and these are two separate keys.
     */
    @Binds
    abstract TokenSource bindTokenSource(UuidRepositoryImpl impl);

    @Binds
    abstract TokenStore bindTokenStore(UuidLocalSource impl);

    @Binds
    abstract WorkerScopeUseCase bindWorkerScopeUseCase(WorkerScopeUseCaseImpl impl);

    @Binds
    abstract RequestHeaderControllerUseCase bindRequestHeaderControllerUseCase(RequestHeaderControllerUseCaseImpl impl);

    @Binds
    abstract LoginRepository bindLoginRepository(LoginRepositoryImpl impl);

    @Binds
    abstract LoginDataSource bindLoginDataSource(LoginLocalSource impl);

    /**
     * AnalyticsDataSource resolves to AnalyticsReporter, while AnalyticsUseCase further down
     * resolves to AnalyticsUseCaseImpl, a separate key and class.
     */
    @Binds
    abstract AnalyticsDataSource bindAnalyticsDataSource(AnalyticsReporter impl);

    // Data layer: each interface of the build on its one implementation (the implementation gets
    // its @Inject constructor when a screen first reaches it).
    @Binds
    abstract repository.partner.PartnerRepository bindPartnerRepository(repository.partner.PartnerRepositoryImpl impl);

    /**
     * Callers see only the interface, so changing the class on the right here changes every
     * injection site of that type at once.
     */
    @Binds
    abstract app.partnermap.HistoryUseCase bindHistoryUseCase(app.partnermap.PartnerStatusSourceImpl impl);

    /**
     * CommandRepository resolves to DataRepository, while CommandDataSource further down resolves
     * to CommandRemoteSource; these are two distinct keys.
     */
    @Binds
    abstract app.data.CommandRepository bindCommandRepository(app.data.DataRepository impl);

    @Binds
    abstract repository.information.InformationSettingRepository bindInformationSettingRepository(repository.information.InformationSettingRepositoryImpl impl);

    @Binds
    abstract app.repository.SpotSettingRepository bindSpotSettingRepository(app.repository.SpotSettingRepositoryImpl impl);

    @Binds
    abstract usecase.SettingsUseCase bindSettingsUseCase(usecase.SettingsUseCaseImpl impl);

    @Binds
    abstract app.adapter.BffCommandApi bindBffCommandApi(app.adapter.BffCommandRepositoryAdapter impl);

    @Binds
    abstract app.domain.SettingDataSource bindSettingDataSource(app.domain.RemoteSettingRepository impl);

    @Binds
    abstract app.domain.SettingRepository bindSettingRepository(app.domain.PartnershipRepository impl);

    /**
     * InformationSpotRepository resolves to SpotSettingSourceImpl, not to the
     * SpotSettingRepositoryImpl bound above for SpotSettingRepository. The two spot classes sit
     * under separate keys.
     */
    @Binds
    abstract usecase.InformationSpotRepository bindInformationSpotRepository(app.repository.SpotSettingSourceImpl impl);

    // The maps under the spot and area alert details.
    @Binds
    abstract app.repository.InformationSpotMapUseCase bindInformationSpotMapUseCase(app.repository.MapControllerImpl impl);

    /**
     * MapControl is a separate key from InformationSpotMapUseCase above, which resolves to
     * MapControllerImpl.
     */
    @Binds
    abstract app.domain.MapControl bindMapControl(app.domain.MapControlImpl impl);

    /**
     * Two types named UserLocalDataSource exist: the interface in app.user.repository is bound
     * here to the class in app.user, so code must name the package to tell them apart.
     */
    @Binds
    abstract app.user.repository.UserLocalDataSource bindUserLocalDataSource(app.user.UserLocalDataSource impl);

    @Binds
    abstract app.data.CommandDataSource bindCommandDataSource(app.command.CommandRemoteSource impl);

    /**
     * The ad data source resolves to a class in the infra package, and AdRepository further down
     * resolves to AdRepositoryImpl.
     */
    @Binds
    abstract app.repository.ad.AdDataSource bindAdDataSource(infra.datasource.ad.AdRemoteSource impl);

    @Binds
    abstract data.LoggingDataSource bindLoggingDataSource(app.logging.LoggingRemoteSource impl);

    /**
     * The key is the return type data.Repository; the method name plays no part in lookup, so any
     * class asking for data.Repository gets data.RemoteRepository.
     */
    @Binds
    abstract data.Repository bindLoggingRepository(data.RemoteRepository impl);

    /**
     * Auth is bound under three keys, each to its own class: the data source here, and
     * AuthRepository and AuthUseCase further down.
     */
    @Binds
    abstract repository.AuthDataSource bindAuthDataSource(app.api.auth.AuthRemoteSource impl);

    @Binds
    abstract repository.information.SettingRemoteSource bindSettingRemoteSource(app.settings.remote.InformationSettingRemoteSource impl);

    /**
     * Code that takes a Clock gets SystemClock2; binding another class to Clock here changes the
     * time source for all of that code at once.
     */
    @Binds
    abstract app.clock.Clock bindClock(app.clock.SystemClock2 impl);

    /**
     * The local half of account results comes from AccountRepositoryImpl, while RemoteResultSource
     * further down resolves to AccountRemoteSource.
     */
    @Binds
    abstract app.account.repository.LocalResultSource bindLocalResultSource(app.account.repository.AccountRepositoryImpl impl);

    @Binds
    abstract app.adapter.PoiSearchApi bindPoiPageSource(app.adapter.PoiPageSourceAdapter impl);

    @Binds
    abstract app.adapter.PoiApi bindPoiApi(app.adapter.PoiSearchUseCaseAdapter impl);

    /** The place search adapters of the area picker's search screens (their classes have no @Inject). */
    @Provides
    static app.adapter.PoiPageSourceAdapter providePoiPageSourceAdapter(app.poi.search.PoiSearchClient client) {
      // Unscoped, so each injection of PoiPageSourceAdapter or of app.adapter.PoiSearchApi builds
      // a new adapter around the PoiSearchClient, which resolves to PoiSearchRepositoryImpl
      // further down.
      return new app.adapter.PoiPageSourceAdapter(client);
    }

    @Provides
    static app.adapter.PoiSearchUseCaseAdapter providePoiSearchUseCaseAdapter(app.poi.search.PoiSearchClient client, app.location2.LocationOperator locationOperator) {
      // Also unscoped: every injection of PoiApi gets a new PoiSearchUseCaseAdapter that combines
      // the search client with the location operator.
      return new app.adapter.PoiSearchUseCaseAdapter(client, locationOperator);
    }

    /** The area picker's map: the map operator, its parts and reverse geocoding. */
    @Provides
    static app.adapter.MapController provideAreaPickerMapController(app.location2.MapComponents mapOperator,
        app.location2.MapOverlayComponents mapPartsOperator, app.poi.search.PoiSearchClient client) {
      // Declared as MapController but built as a MapOperatorFacadeAdapter, created new for each
      // injection. It takes the map components, the overlay settings (bound to MapSettingsImpl
      // further down) and the search client.
      return new app.adapter.MapOperatorFacadeAdapter(mapOperator, mapPartsOperator, client);
    }

    /**
     * Two types named PoiSearchApi exist: this one in app.poi.search resolves to
     * PoiSearchRemoteSource, and the one in app.adapter resolves to the page-source adapter above.
     */
    @Binds
    abstract app.poi.search.PoiSearchApi bindPoiSearchRemoteSource(app.poisearch.PoiSearchRemoteSource impl);

    @Binds
    abstract usecase.UserNameUseCase bindUserNameUseCase(usecase.UserNameUseCaseImpl impl);

    @Binds
    abstract usecase.TermsUseCase bindTermsUseCase(usecase.TermsUseCaseImpl impl);

    @Binds
    abstract usecase.CheckUseCase bindCheckUseCase(usecase.CheckUseCaseImpl impl);

    // Partner registration.
    @Binds
    abstract usecase.RegisterPartnerTokenUseCase bindRegisterPartnerTokenUseCase(usecase.RegisterPartnerTokenUseCaseImpl impl);

    @Binds
    abstract usecase.ValidationRegisterPartnerUseCase bindValidationRegisterPartnerUseCase(usecase.ValidationRegisterPartnerUseCaseImpl impl);

    /**
     * Partner registration uses three keys (token, validation and registration), each resolving to
     * its own Impl, so a class that injects all three receives three distinct objects.
     */
    @Binds
    abstract usecase.RegisterPartnerUseCase bindRegisterPartnerUseCase(usecase.RegisterPartnerUseCaseImpl impl);

    @Binds
    abstract app.datasource.EventSource bindEventSource(app.datasource.EventRepository impl);

    @Binds
    abstract app.personaldata.PersonalDataSource bindPersonalDataSource(app.settings2.AppPreferences impl);

    @Binds
    abstract app.launch.ConsentLinkUseCase bindConsentLinkUseCase(app.launch.ConsentLinkUseCaseImpl impl);

    @Binds
    abstract usecase.OldAppCheckUseCase bindOldAppCheckUseCase(usecase.OldAppCheckUseCaseImpl impl);

    /**
     * The launch use cases (consent link, startup, user, identification done and family role) each
     * resolve to a class in app.launch.
     */
    @Binds
    abstract app.launch.StartupUseCase bindStartupUseCase(app.launch.StartupUseCaseImpl impl);

    @Binds
    abstract app.sms.SmsUseCase bindSmsUseCase(app.sms.SmsUseCaseImpl impl);

    /**
     * UserUseCase is served by AccountUseCaseImpl, and FamilyRoleUseCase further down by
     * UserStatusUseCaseImpl. The class names do not follow the interface names, so this module is
     * where to find the class behind an injected use case.
     */
    @Binds
    abstract app.launch.UserUseCase bindUserUseCase(app.launch.AccountUseCaseImpl impl);

    @Binds
    abstract app.launch.IdentificationDoneUseCase bindIdentificationDoneUseCase(app.launch.IdentificationDoneUseCaseImpl impl);

    @Binds
    abstract usecase.UserInfoCheckUseCase bindUserInfoCheckUseCase(usecase.UserInfoCheckUseCaseImpl impl);

    @Binds
    abstract app.user.repository.UserRemoteDataSource bindUserRemoteDataSource(app.api.UserRemoteSource impl);

    @Binds
    abstract app.account.repository.RemoteResultSource bindRemoteResultSource(app.account.repository.AccountRemoteSource impl);

    @Binds
    abstract repository.partner.PartnerRemoteDataSource bindPartnerRemoteDataSource(partner.PartnerRemoteSource impl);

    @Binds
    abstract repository.information.AreaTimerSettingsRepository bindAreaTimerSettingsRepository(app.settings.AreaTimerSettingsStore impl);

    @Binds
    abstract repository.information.InformationRepository bindInformationRepository(repository.information.InformationRepositoryImpl impl);

    /**
     * Every PoiSearchClient passed to the three area-picker providers above is this
     * PoiSearchRepositoryImpl.
     */
    @Binds
    abstract app.poi.search.PoiSearchClient bindPoiSearchClient(app.poi.search.PoiSearchRepositoryImpl impl);

    @Binds
    abstract app.navigation.state.NavigationStateSource bindNavigationStateSource(app.navigation.state.LoggingUseCaseImpl impl);

    @Binds
    abstract app.data.repository.NavigationHolder bindNavigationHolder(app.data.repository.DataRepositoryB impl);

    /**
     * Direction readings resolve to ComponentSensorSource, and LocationSource further down
     * resolves to FusedLocationSource; the two positioning sources are separate keys.
     */
    @Binds
    abstract positioning.datasource.DirectionSource bindDirectionSource(positioning.datasource.ComponentSensorSource impl);

    @Binds
    abstract usecase.DeepLinkUseCase bindDeepLinkUseCase(usecase.DeepLinkUseCaseImpl impl);

    @Binds
    abstract usecase.notification.NotificationUseCase bindNotificationUseCase(usecase.notification.NotificationUseCaseImpl impl);

    /**
     * The news interface and its implementation sit in crossing packages: NewsRepository in
     * app.news resolves to a class in app.news.repository, and NewsDataSource there resolves to
     * news.NewsFeedRepository.
     */
    @Binds
    abstract app.news.NewsRepository bindNewsRepository(app.news.repository.NewsRepositoryImpl impl);

    @Binds
    abstract app.news.repository.NewsDataSource bindNewsDataSource(news.NewsFeedRepository impl);

    /**
     * The token repository and its store are bound as a pair: AuTokenRepository to
     * AuTokenRepositoryImpl, and AuTokenStoreDataSource to AuTokenStore.
     */
    @Binds
    abstract app.auth.repository.AuTokenRepository bindAuTokenRepository(app.auth.repository.AuTokenRepositoryImpl impl);

    @Binds
    abstract app.auth.repository.AuTokenStoreDataSource bindAuTokenStoreDataSource(app.auth.AuTokenStore impl);

    @Binds
    abstract positioning.datasource.LocationSource bindLocationSource(positioning.datasource.FusedLocationSource impl);

    /**
     * RepositoryHolder, ControllerHolder and NavigationHolder above resolve to three different
     * classes in app.data.repository.
     */
    @Binds
    abstract app.data.repository.RepositoryHolder bindRepositoryHolder(app.data.repository.SettingsDataRepository impl);

    @Binds
    abstract app.data.repository.ControllerHolder bindControllerHolder(app.data.repository.DataRepositoryC impl);

    // My page.
    @Binds
    abstract app.domain2.AppRepository bindAppRepository(app.domain2.AppRepositoryImpl impl);

    @Binds
    abstract app.appinfo.repository.AppContentsRepository bindAppContentsRepository(app.appinfo.repository.AppContentsRepositoryImpl impl);

    /**
     * SessionUseCase resolves to SessionRepositoryImpl and MyPageUseCase to UserDataSourceImpl, so
     * the my-page use cases are served by classes named as a repository and a data source.
     */
    @Binds
    abstract app.domain2.SessionUseCase bindSessionUseCase(app.domain2.SessionRepositoryImpl impl);

    @Binds
    abstract app.domain2.MyPageUseCase bindMyPageUseCase(app.domain2.UserDataSourceImpl impl);

    @Binds
    abstract app.domain2.UserNameEditor bindUserNameEditor(app.domain2.UserNameEditorImpl impl);

    @Binds
    abstract app.domain2.PartnerDataSource bindPartnerDataSource(app.domain2.PartnerDataSourceImpl impl);

    @Binds
    abstract app.domain2.PartnershipDataSource bindPartnershipDataSource(app.domain2.PartnershipDataSourceImpl impl);

    @Binds
    abstract app.domain2.PartnerNameEditor bindPartnerNameEditor(app.domain2.PartnerNameEditorImpl impl);

    @Binds
    abstract app.domain2.UrlMapper bindUrlMapper(app.domain2.UrlMapperImpl impl);

    // Start chain: users, login, personal data, session and the SMS send limit.
    @Binds
    abstract app.user.repository.UserRepository2 bindUserRepository2(app.user.repository.UserRepositoryImpl impl);

    @Binds
    abstract app.personaldata.PersonalDataRepository bindPersonalDataRepository(app.personaldata.PersonalDataRepositoryImpl impl);

    @Binds
    abstract repository.AuthRepository bindAuthRepository(repository.AuthRepositoryImpl impl);

    @Binds
    abstract sms.restriction.SmsRestrictionRepository bindSmsRestrictionRepository(sms.restriction.SmsRestrictionRepositoryImpl impl);

    @Binds
    abstract sms.restriction.RemoteAdDataSource bindRemoteAdDataSource(app.datasource.sms.SmsRestrictionLocalSource impl);

    @Binds
    abstract app.launch.FamilyRoleUseCase bindFamilyRoleUseCase(app.launch.UserStatusUseCaseImpl impl);

    @Binds
    abstract usecase.auth.AuthUseCase bindAuthUseCase(usecase.auth.AuthUseCaseImpl impl);

    @Binds
    abstract app.repository.ad.AdRepository bindAdRepository(app.repository.ad.AdRepositoryImpl impl);

    @Binds
    abstract analytics.AnalyticsUseCase bindAnalyticsUseCase(analytics.AnalyticsUseCaseImpl impl);

    // Map parts: the overlay settings (widget set, margins) in one store.
    @Binds
    abstract app.location2.MapOverlayComponents bindMapOverlayComponents(app.location2.MapSettingsImpl impl);

    /**
     * MapStateStore resolves to MapDisplayStateHolder. The MapOverlayComponents bound just above
     * is also what provideAreaPickerMapController receives as its second argument.
     */
    @Binds
    abstract app.map.settings.MapStateStore bindMapStateStore(app.map.settings.MapDisplayStateHolder impl);

    /** The location notification API (no di/ service module names it). */
    @Provides
    static app.settings.remote.InformationApi provideInformationApi(retrofit2.Retrofit retrofit) {
      // retrofit.create builds a proxy for the interface from the graph's Retrofit instance; being
      // unscoped, each injection makes a new proxy over that same Retrofit.
      return retrofit.create(app.settings.remote.InformationApi.class);
    }

    /** The remote settings (Firebase Remote Config), on the worker scope. */
    @Provides
    static app.datasource.ConfigSource provideConfigSource(CoroutineScope applicationWorkerScope) {
      // Unscoped: every class that injects ConfigSource gets its own ConfigRemoteSource, and each
      // one is handed the single worker scope provided below.
      return new app.config.ConfigRemoteSource(applicationWorkerScope);
    }

    @Provides
    @ElementsIntoSet
    static Set<AppConfig> provideTypes() {
      // @ElementsIntoSet adds every element of the returned set to the Set<AppConfig> the graph
      // injects, so an empty set adds nothing. The registry is read again each time that set is
      // built, and a null return fails at injection.
      return ServiceRegistry.instance.getTypes();
    }

    @Provides
    static CoroutineDispatcher provideStore() {
      // Unscoped, so the registry is asked for the dispatcher on each request. The worker scope
      // below takes it once, when that singleton is first built.
      return ServiceRegistry.instance.getStore();
    }

    /** The worker scope (applicationWorkerScope) of the data layer, on the store dispatcher. */
    @Provides
    @Singleton
    static CoroutineScope provideApplicationWorkerScope(CoroutineDispatcher store) {
      // @Singleton keeps one scope for the whole graph. SupervisorJob(null) has no parent, so no
      // outer job can cancel it, and a child that fails does not cancel its siblings. plus(store)
      // runs every coroutine launched in the scope on the registry's dispatcher unless the launch
      // names another.
      return CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(store));
    }


    @Provides
    static LocationScorer provideRepository() {
      // RepositoryModule.INSTANCE is the Kotlin object's single instance. LocationScorer gets
      // whatever getRepository returns on each injection, with no scope added here.
      return RepositoryModule.INSTANCE.getRepository();
    }
  }

  @Module(subcomponents = ActivityRetainedC.class)
  interface ActivityRetainedCBuilderModule {
    @Binds ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  @Module(subcomponents = ServiceC.class)
  interface ServiceCBuilderModule {
    /**
     * The same pattern for services: ServiceC hangs from the root, so a service's injections see
     * the singleton bindings but none of the activity ones.
     */
    @Binds ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  @Module(subcomponents = ActivityC.class)
  interface ActivityCBuilderModule {
    /**
     * Installed in ActivityRetainedC, so ActivityC is a child of the retained component, not of
     * the root. A new ActivityC is built for each activity instance, while the retained parent
     * survives configuration changes.
     */
    @Binds ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  @Module(subcomponents = ViewModelC.class)
  interface ViewModelCBuilderModule {
    /**
     * Also installed in ActivityRetainedC, so view models see the retained and singleton bindings
     * but none from an activity or fragment.
     */
    @Binds ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  @Module(subcomponents = FragmentC.class)
  interface FragmentCBuilderModule {
    /**
     * Installed in ActivityC, so a fragment's component is a child of its activity's and fragments
     * can inject activity-scoped objects.
     */
    @Binds FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  @Module(subcomponents = ViewC.class)
  interface ViewCBuilderModule {
    /**
     * Also in ActivityC: views whose injections need no fragment get ViewC, and views that do need
     * one use ViewWithFragmentC instead.
     */
    @Binds ViewComponentBuilder bind(ViewC.Builder builder);
  }

  @Module(subcomponents = ViewWithFragmentC.class)
  interface ViewWithFragmentCBuilderModule {
    /**
     * Installed in FragmentC, so ViewWithFragmentC sees the fragment's bindings as well as the
     * activity's.
     */
    @Binds ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /** The keys of the @HiltViewModel classes: one entry each (the *ViewModelKeyModule/KeyProvider glue names them). */
  @Module
  abstract static class ViewModelKeys {
    /**
     * Only the class key counts here: Hilt's factory checks whether the requested view model class
     * is in this key set, and every value is true. Each key needs a matching entry in
     * ViewModelBinds, where the instance comes from.
     */
    @Provides
    @IntoMap
    @ClassKey(ActivityAuthViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean activityAuthViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(StartActivityViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean startActivityViewModel() {
      return true;
    }

    // My page.
    @Provides
    @IntoMap
    @ClassKey(com.au.melvono.safetynavi.feature.ui.mypage.memberquit.MemberQuitViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean memberQuitViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(com.au.melvono.safetynavi.feature.ui.mypage.partner.MyPagePartnerViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean myPagePartnerViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(com.au.melvono.safetynavi.feature.ui.mypage.partnerregister.MyPagePartnerRegisterViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean myPagePartnerRegisterViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(com.au.melvono.safetynavi.feature.ui.mypage.user.MyPageUserViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean myPageUserViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(com.au.melvono.safetynavi.feature.ui.mypage.user.nameedit.MyPageNameEditViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean myPageNameEditViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(com.au.melvono.safetynavi.feature.ui.mypage.partner.nameedit.MyPagePartnerNameEditViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean myPagePartnerNameEditViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(com.au.melvono.safetynavi.feature.ui.mypage.support.MyPageSupportViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean myPageSupportViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(com.au.melvono.safetynavi.feature.ui.registerpartner.top.RegisterPartnerTopViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean registerPartnerTopViewModel() {
      return true;
    }

    /**
     * The activity-level view models (ActivityAuthViewModel, StartActivityViewModel and this one)
     * are named without import or package, so they belong to this component's own package.
     */
    @Provides
    @IntoMap
    @ClassKey(MainActivityViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean mainActivityViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(com.au.melvono.safetynavi.feature.ui.registerpartner.confirmation.RegisterPartnerConfirmationViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean registerPartnerConfirmationViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(com.au.melvono.safetynavi.feature.ui.registerpartner.completion.RegisterPartnerCompletionViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean registerPartnerCompletionViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(RegisterPartnerInformationSmartphoneViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean registerPartnerInformationSmartphoneViewModel() {
      return true;
    }

    /**
     * BottomNavigationSharedViewModel comes from the uicommon package. Like every view model here,
     * it is created once per ViewModelStoreOwner, so screens share one instance only by asking the
     * same owner.
     */
    @Provides
    @IntoMap
    @ClassKey(BottomNavigationSharedViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean bottomNavigationSharedViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(MapPartsDefaultViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean mapPartsDefaultViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(com.au.melvono.safetynavi.mapui.MapPartsViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean mapPartsViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(com.au.melvono.safetynavi.mapui.MapViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean mapViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(TermsViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean termsViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(UserSettingsNameViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean userSettingsNameViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(PermissionAlarmViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean permissionAlarmViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(PermissionLocationViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean permissionLocationViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(PermissionNotificationViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean permissionNotificationViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(com.au.melvono.safetynavi.feature.ui.information.area.top.InformationAreaTopViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean informationAreaTopViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(com.au.melvono.safetynavi.feature.ui.information.spot.top.InformationSpotTopViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean informationSpotTopViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(com.au.melvono.safetynavi.feature.ui.news.newstop.NewsTopViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean newsTopViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(com.au.melvono.safetynavi.feature.ui.information.timer.top.InformationTimerTopViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean informationTimerTopViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(IntegrateTutorialViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean integrateTutorialViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(OldAppCheckViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean oldAppCheckViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(UserSettingIconViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean userSettingIconViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(SmsSendViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean smsSendViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(UserInfoCheckViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean userInfoCheckViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(com.au.melvono.safetynavi.feature.ui.onboarding.login.LoginViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean loginViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(com.au.melvono.safetynavi.feature.ui.onboarding.registertelephonenumber.RegisterTelephoneNumberViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean registerTelephoneNumberViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(com.au.melvono.safetynavi.feature.ui.onboarding.identificationdone.IdentificationDoneViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean identificationDoneViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(com.au.melvono.safetynavi.feature.ui.mypage.top.MyPageTopViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean myPageTopViewModel() {
      return true;
    }

    @Provides
    @IntoMap
    @ClassKey(com.au.melvono.safetynavi.feature.ui.information.battery.InformationBatteryViewModel.class)
    @HiltViewModelMap.KeySet
    static boolean informationBatteryViewModel() {
      return true;
    }
  }

  /** The @HiltViewModel classes themselves, under the same keys. */
  @Module
  interface ViewModelBinds {
    @Binds
    @IntoMap
    @ClassKey(ActivityAuthViewModel.class)
    @HiltViewModelMap
    ViewModel activityAuthViewModel(ActivityAuthViewModel vm);

    @Binds
    @IntoMap
    @ClassKey(StartActivityViewModel.class)
    @HiltViewModelMap
    ViewModel startActivityViewModel(StartActivityViewModel vm);

    // My page.
    @Binds
    @IntoMap
    @ClassKey(com.au.melvono.safetynavi.feature.ui.mypage.memberquit.MemberQuitViewModel.class)
    @HiltViewModelMap
    ViewModel memberQuitViewModel(com.au.melvono.safetynavi.feature.ui.mypage.memberquit.MemberQuitViewModel vm);

    @Binds
    @IntoMap
    @ClassKey(com.au.melvono.safetynavi.feature.ui.mypage.partner.MyPagePartnerViewModel.class)
    @HiltViewModelMap
    ViewModel myPagePartnerViewModel(com.au.melvono.safetynavi.feature.ui.mypage.partner.MyPagePartnerViewModel vm);

    @Binds
    @IntoMap
    @ClassKey(com.au.melvono.safetynavi.feature.ui.mypage.partnerregister.MyPagePartnerRegisterViewModel.class)
    @HiltViewModelMap
    ViewModel myPagePartnerRegisterViewModel(com.au.melvono.safetynavi.feature.ui.mypage.partnerregister.MyPagePartnerRegisterViewModel vm);

    @Binds
    @IntoMap
    @ClassKey(com.au.melvono.safetynavi.feature.ui.mypage.user.MyPageUserViewModel.class)
    @HiltViewModelMap
    ViewModel myPageUserViewModel(com.au.melvono.safetynavi.feature.ui.mypage.user.MyPageUserViewModel vm);

    @Binds
    @IntoMap
    @ClassKey(com.au.melvono.safetynavi.feature.ui.mypage.user.nameedit.MyPageNameEditViewModel.class)
    @HiltViewModelMap
    ViewModel myPageNameEditViewModel(com.au.melvono.safetynavi.feature.ui.mypage.user.nameedit.MyPageNameEditViewModel vm);

    @Binds
    @IntoMap
    @ClassKey(com.au.melvono.safetynavi.feature.ui.mypage.partner.nameedit.MyPagePartnerNameEditViewModel.class)
    @HiltViewModelMap
    ViewModel myPagePartnerNameEditViewModel(com.au.melvono.safetynavi.feature.ui.mypage.partner.nameedit.MyPagePartnerNameEditViewModel vm);

    @Binds
    @IntoMap
    @ClassKey(com.au.melvono.safetynavi.feature.ui.mypage.support.MyPageSupportViewModel.class)
    @HiltViewModelMap
    ViewModel myPageSupportViewModel(com.au.melvono.safetynavi.feature.ui.mypage.support.MyPageSupportViewModel vm);

    @Binds
    @IntoMap
    @ClassKey(com.au.melvono.safetynavi.feature.ui.registerpartner.top.RegisterPartnerTopViewModel.class)
    @HiltViewModelMap
    ViewModel registerPartnerTopViewModel(com.au.melvono.safetynavi.feature.ui.registerpartner.top.RegisterPartnerTopViewModel vm);

    @Binds
    @IntoMap
    @ClassKey(MainActivityViewModel.class)
    @HiltViewModelMap
    ViewModel mainActivityViewModel(MainActivityViewModel vm);

    @Binds
    @IntoMap
    @ClassKey(com.au.melvono.safetynavi.feature.ui.registerpartner.confirmation.RegisterPartnerConfirmationViewModel.class)
    @HiltViewModelMap
    ViewModel registerPartnerConfirmationViewModel(com.au.melvono.safetynavi.feature.ui.registerpartner.confirmation.RegisterPartnerConfirmationViewModel vm);

    @Binds
    @IntoMap
    @ClassKey(com.au.melvono.safetynavi.feature.ui.registerpartner.completion.RegisterPartnerCompletionViewModel.class)
    @HiltViewModelMap
    ViewModel registerPartnerCompletionViewModel(com.au.melvono.safetynavi.feature.ui.registerpartner.completion.RegisterPartnerCompletionViewModel vm);

    @Binds
    @IntoMap
    @ClassKey(RegisterPartnerInformationSmartphoneViewModel.class)
    @HiltViewModelMap
    ViewModel registerPartnerInformationSmartphoneViewModel(RegisterPartnerInformationSmartphoneViewModel vm);

    @Binds
    @IntoMap
    @ClassKey(BottomNavigationSharedViewModel.class)
    @HiltViewModelMap
    ViewModel bottomNavigationSharedViewModel(BottomNavigationSharedViewModel vm);

    @Binds
    @IntoMap
    @ClassKey(MapPartsDefaultViewModel.class)
    @HiltViewModelMap
    ViewModel mapPartsDefaultViewModel(MapPartsDefaultViewModel vm);

    @Binds
    @IntoMap
    @ClassKey(com.au.melvono.safetynavi.mapui.MapPartsViewModel.class)
    @HiltViewModelMap
    ViewModel mapPartsViewModel(com.au.melvono.safetynavi.mapui.MapPartsViewModel vm);

    @Binds
    @IntoMap
    @ClassKey(com.au.melvono.safetynavi.mapui.MapViewModel.class)
    @HiltViewModelMap
    ViewModel mapViewModel(com.au.melvono.safetynavi.mapui.MapViewModel vm);

    @Binds
    @IntoMap
    @ClassKey(TermsViewModel.class)
    @HiltViewModelMap
    ViewModel termsViewModel(TermsViewModel vm);

    @Binds
    @IntoMap
    @ClassKey(UserSettingsNameViewModel.class)
    @HiltViewModelMap
    ViewModel userSettingsNameViewModel(UserSettingsNameViewModel vm);

    @Binds
    @IntoMap
    @ClassKey(PermissionAlarmViewModel.class)
    @HiltViewModelMap
    ViewModel permissionAlarmViewModel(PermissionAlarmViewModel vm);

    @Binds
    @IntoMap
    @ClassKey(PermissionLocationViewModel.class)
    @HiltViewModelMap
    ViewModel permissionLocationViewModel(PermissionLocationViewModel vm);

    @Binds
    @IntoMap
    @ClassKey(PermissionNotificationViewModel.class)
    @HiltViewModelMap
    ViewModel permissionNotificationViewModel(PermissionNotificationViewModel vm);

    @Binds
    @IntoMap
    @ClassKey(com.au.melvono.safetynavi.feature.ui.information.area.top.InformationAreaTopViewModel.class)
    @HiltViewModelMap
    ViewModel informationAreaTopViewModel(com.au.melvono.safetynavi.feature.ui.information.area.top.InformationAreaTopViewModel vm);

    @Binds
    @IntoMap
    @ClassKey(com.au.melvono.safetynavi.feature.ui.information.spot.top.InformationSpotTopViewModel.class)
    @HiltViewModelMap
    ViewModel informationSpotTopViewModel(com.au.melvono.safetynavi.feature.ui.information.spot.top.InformationSpotTopViewModel vm);

    @Binds
    @IntoMap
    @ClassKey(com.au.melvono.safetynavi.feature.ui.news.newstop.NewsTopViewModel.class)
    @HiltViewModelMap
    ViewModel newsTopViewModel(com.au.melvono.safetynavi.feature.ui.news.newstop.NewsTopViewModel vm);

    @Binds
    @IntoMap
    @ClassKey(IntegrateTutorialViewModel.class)
    @HiltViewModelMap
    ViewModel integrateTutorialViewModel(IntegrateTutorialViewModel vm);

    @Binds
    @IntoMap
    @ClassKey(OldAppCheckViewModel.class)
    @HiltViewModelMap
    ViewModel oldAppCheckViewModel(OldAppCheckViewModel vm);

    @Binds
    @IntoMap
    @ClassKey(UserSettingIconViewModel.class)
    @HiltViewModelMap
    ViewModel userSettingIconViewModel(UserSettingIconViewModel vm);

    @Binds
    @IntoMap
    @ClassKey(SmsSendViewModel.class)
    @HiltViewModelMap
    ViewModel smsSendViewModel(SmsSendViewModel vm);

    @Binds
    @IntoMap
    @ClassKey(UserInfoCheckViewModel.class)
    @HiltViewModelMap
    ViewModel userInfoCheckViewModel(UserInfoCheckViewModel vm);

    @Binds
    @IntoMap
    @ClassKey(com.au.melvono.safetynavi.feature.ui.onboarding.login.LoginViewModel.class)
    @HiltViewModelMap
    ViewModel loginViewModel(com.au.melvono.safetynavi.feature.ui.onboarding.login.LoginViewModel vm);

    @Binds
    @IntoMap
    @ClassKey(com.au.melvono.safetynavi.feature.ui.onboarding.registertelephonenumber.RegisterTelephoneNumberViewModel.class)
    @HiltViewModelMap
    ViewModel registerTelephoneNumberViewModel(com.au.melvono.safetynavi.feature.ui.onboarding.registertelephonenumber.RegisterTelephoneNumberViewModel vm);

    @Binds
    @IntoMap
    @ClassKey(com.au.melvono.safetynavi.feature.ui.onboarding.identificationdone.IdentificationDoneViewModel.class)
    @HiltViewModelMap
    ViewModel identificationDoneViewModel(com.au.melvono.safetynavi.feature.ui.onboarding.identificationdone.IdentificationDoneViewModel vm);

    @Binds
    @IntoMap
    @ClassKey(com.au.melvono.safetynavi.feature.ui.mypage.top.MyPageTopViewModel.class)
    @HiltViewModelMap
    ViewModel myPageTopViewModel(com.au.melvono.safetynavi.feature.ui.mypage.top.MyPageTopViewModel vm);

    /**
     * Order within a module does not matter to the map: informationTimerTopViewModel sits here
     * although its key comes earlier in ViewModelKeys, and both lists hold the same 37 classes.
     */
    @Binds
    @IntoMap
    @ClassKey(com.au.melvono.safetynavi.feature.ui.information.timer.top.InformationTimerTopViewModel.class)
    @HiltViewModelMap
    ViewModel informationTimerTopViewModel(com.au.melvono.safetynavi.feature.ui.information.timer.top.InformationTimerTopViewModel vm);

    @Binds
    @IntoMap
    @ClassKey(com.au.melvono.safetynavi.feature.ui.information.battery.InformationBatteryViewModel.class)
    @HiltViewModelMap
    ViewModel informationBatteryViewModel(com.au.melvono.safetynavi.feature.ui.information.battery.InformationBatteryViewModel vm);
  }

  // The retained component carries the key modules ViewModelKeys and HistoryViewModels.Keys, along
  // with the retained-lifecycle and saved-state-handle wrapper modules and the builder modules of
  // ActivityC and ViewModelC.
  @ActivityRetainedScoped
  @Subcomponent(modules = {HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
      HiltWrapper_ActivitySavedStateHandleModule.class, ViewModelKeys.class, HistoryViewModels.Keys.class,
      ActivityCBuilderModule.class, ViewModelCBuilderModule.class})
  public abstract static class ActivityRetainedC extends FamilyShareFragmentEntryPoints {
    // The Builder extends Hilt's generic builder type, which is the type the @Binds in
    // ActivityRetainedCBuilderModule maps to it; each subcomponent below pairs its Builder the
    // same way.
    @Subcomponent.Builder
    public interface Builder extends ActivityRetainedComponentBuilder {}
  }

  /** The activity component: the injectors of the four activities and the library entry points. */
  @ActivityScoped
  @Subcomponent(modules = {HiltWrapper_ActivityModule.class,
      HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
      FragmentCBuilderModule.class, ViewCBuilderModule.class})
  public abstract static class ActivityC extends FamilyShareActivityEntryPoints {
    // HiltWrapper_DefaultViewModelFactories_ActivityModule is installed at activity level, so the
    // activity's default view-model factory is built in this component and reads the key set of
    // its retained parent.
    @Subcomponent.Builder
    public interface Builder extends ActivityComponentBuilder {}
  }

  // One ViewModelC is built per view model instance. It installs the instance modules
  // ViewModelBinds and HistoryViewModels.Binding but no keys, which live in its parent
  // ActivityRetainedC.
  @ViewModelScoped
  @Subcomponent(modules = {HiltWrapper_HiltViewModelFactory_ViewModelModule.class, ViewModelBinds.class, HistoryViewModels.Binding.class})
  public abstract static class ViewModelC extends FamilyShareBroadcastEntryPoints {
    @Subcomponent.Builder
    public interface Builder extends ViewModelComponentBuilder {}
  }

  /** The fragment component: the injectors of every screen (FeatureScreenEntryPoints) and the library entry points. */
  @FragmentScoped
  @Subcomponent(modules = ViewWithFragmentCBuilderModule.class)
  public abstract static class FragmentC extends FeatureScreenEntryPoints {
    @Subcomponent.Builder
    public interface Builder extends FragmentComponentBuilder {}
  }

  /** The view component: the injectors of the six map widgets. */
  @ViewScoped
  @Subcomponent
  public abstract static class ViewC extends MapWidgetEntryPoints {
    /**
     * ViewC installs no modules, so a view's injections resolve against ActivityC and the
     * components above it.
     */
    @Subcomponent.Builder
    public interface Builder extends ViewComponentBuilder {}
  }

  // Shares @ViewScoped with ViewC, but hangs from FragmentC where ViewC hangs from ActivityC.
  @ViewScoped
  @Subcomponent
  public abstract static class ViewWithFragmentC extends FamilyShareAppEntryPoints {
    @Subcomponent.Builder
    public interface Builder extends ViewWithFragmentComponentBuilder {}
  }

  // A child of the root through ServiceCBuilderModule. It installs no modules, so what it injects
  // comes from @Inject constructors and the root's bindings.
  @ServiceScoped
  @Subcomponent
  public abstract static class ServiceC extends FamilyShareServiceEntryPoints {
    @Subcomponent.Builder
    public interface Builder extends ServiceComponentBuilder {}
  }
}
