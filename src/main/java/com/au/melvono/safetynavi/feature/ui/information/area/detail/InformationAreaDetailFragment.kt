/*
 * Hosts the area detail screen. It builds the view model from the setting in the navigation
 * argument, renders the Compose screen, and sends back and edit actions through the navigation
 * controller. Map padding is pushed into the view model in onCreate, before any view exists.
 * onStart and onStop forward to view-model map callbacks. Screen views are reported to the
 * injected tracker and to Repro. An edited setting comes back through the current back stack
 * entry's saved state, is consumed once, and is then passed to the view model.
 */
package com.au.melvono.safetynavi.feature.ui.information.area.detail

import analytics.AnalyticsReporter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.au.melvono.safetynavi.common.source.StringSource
import com.au.melvono.safetynavi.domainmodel.bff.base.BffAreaSetting
import com.au.melvono.safetynavi.domainmodel.map.MapPadding
import com.au.melvono.safetynavi.feature.ui.ext.sendScreenOnViewLifecycle
import com.au.melvono.safetynavi.uicommon.parameter.information.area.InformationAreaSettingType
import app.uicommon.ext.setup
import dagger.hilt.android.AndroidEntryPoint
import io.repro.android.Repro
import javax.inject.Inject
import app.fragment.result.FragmentResult
import app.fragment.result.NavigationSource
import res.DimenIds
import res.Ids
import app.res.StringIds
import app.ui.compose.AppTheme
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsScreen

/**
 * エリア詳細 画面。
 */
@AndroidEntryPoint
internal class InformationAreaDetailFragment :
    InformationAreaDetailHiltBase(), NavigationSource<LocationSource.Companion> {

    /** ViewModel の Factory */
    @Inject
    internal lateinit var viewModelFactory: InformationAreaDetailViewModel.Factory

    /** イベントトラッカー */
    @Inject
    lateinit var eventTracker: AnalyticsReporter

    /**
     * Hands out the same companion that locationSource holds.
     */
    override fun resolveValue(): LocationSource.Companion = locationSource

    /** 遷移先の生成元 */
    private val locationSource: LocationSource.Companion = LocationSource.Companion

    /** この画面を開いたときに送られてくる、ナビゲーションパラメータ */
    private val args: InformationContentsUiModel by navArgs()

    /** ViewModel */
    private val viewModel: InformationAreaDetailViewModel by viewModels {
        // viewModels runs this factory lambda lazily on first access. The lambda reads args, which
        // rebuilds the argument from the fragment's arguments and throws if "setting" is missing.
        InformationAreaDetailViewModel.provideFactory(viewModelFactory, args.setting)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getDimension returns a pixel value as a float, and the same value is used for all four
        // sides.
        val mapPadding = resources.getDimension(DimenIds.MAP_PADDING)
        // 地図の余白
        viewModel.updateMapPadding(MapPadding.of(mapPadding, mapPadding, mapPadding, mapPadding))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).setup {
            setContent {
                AppTheme {
                    // Contents
                    InformationAreaDetailScreen(
                        uiModel = viewModel.state,
                        onClickBackButton = { findNavController().navigateUp() },
                        onClickEditButton = {
                            navigate {
                                // The edit target is built from viewModel.state.setting as read at
                                // click time, not at composition time.
                                create(
                                    InformationAreaSettingType.Edit(viewModel.state.setting, Ids.EDIT_ORIGIN)
                                )
                            }
                        },
                        onChangeContentsHeight = viewModel::onChangeContentsHeight
                    )
                }
            }
        }
    }

    /**
     * The event name is the localized prefix string followed by the screen name. It is sent on
     * every resume, including when returning from the edit screen.
     */
    override fun onResume() {
        super.onResume()
        // 画面表示時にトラッキング送信
        Repro.track(
            "${StringSource.fromResource(StringIds.REPRO_TRACK_PREFIX).getString(requireContext())}"
                    + AnalyticsScreen.AREA_NOTIFICATION_SETTING_DETAIL.screenName
        )
    }

    override fun onStart() {
        super.onStart()
        // Runs each time the fragment becomes started, so it fires again after returning from
        // another screen.
        viewModel.onMapClick()
    }

    override fun onStop() {
        super.onStop()
        // Paired with onStart, this runs each time the fragment stops.
        viewModel.onMapVisible()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 画面表示をイベントとして送信する
        sendScreenOnViewLifecycle(
            eventTracker,
            AnalyticsEvent.ScreenEvent(AnalyticsScreen.AREA_NOTIFICATION_SETTING_DETAIL)
        )
        // 設定の状態が更新されるので、値が更新されたら、それを監視するようにする
        val key: String = FragmentResult.resultKey(BffAreaSetting::class)
        // With no current back stack entry, no observer is registered. The observer is bound to
        // viewLifecycleOwner, so it is dropped when the view is destroyed. Clearing the key makes
        // a value delivered once not be passed to the view model again when the view is recreated.
        // That clearing emits null, which the null check skips.
        findNavController().currentBackStackEntry?.savedStateHandle?.let { handle ->
            handle.getLiveData<BffAreaSetting>(key).observe(viewLifecycleOwner) { result ->
                if (result == null) return@observe
                // 値を削除
                handle[key] = null
                // 設定の変更を通知
                viewModel.onSettingChanged(result)
            }
        }
    }
}
