/*
 * Drives the My Page top screen as a Hilt ViewModel that holds a Compose-observable MyPageUiState
 * and a one-shot UiEvent stream. Its init coroutine reads the user, partnerships,
 * relation-filtered menus, membership flags and privacy flags from AppRepository and builds a
 * Success state from them. A collector keeps the privacy flag in step with the repository. User
 * actions launch coroutines that snapshot the current Success state, switch to a loading or busy
 * state, and call AppRepository or AuthUseCase. They then write back either refreshed data or a
 * dialog model whose buttons restore a chosen state. Most actions return early unless uiState is
 * Success, so they do nothing while the screen is loading or syncing.
 */
package com.au.melvono.safetynavi.feature.ui.mypage.top

import android.net.Uri
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import usecase.auth.AuthUseCase
import app.bff.MapMode
import app.bff.RegisterStatus
import com.au.melvono.safetynavi.common.source.StringSource
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartnership
import com.au.melvono.safetynavi.uicommon.compose.dialog.ComposeDialogUiModel
import auth.AuCredentials
import app.result.Result
import errors.ErrorLabel
import app.net.error.ServiceException
import format.FormatItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import model.relation.Relation
import app.domain2.AppRepository
import app.res.StringIds
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class MyPageTopViewModel @Inject constructor(
    private val useCase: AppRepository,
    private val authUseCase: AuthUseCase,
) : ViewModel() {

    /**
     * Picks which branch of toErrorMessage maps an exception: parent-session login failures use
     * LOLA_INIT, token fetch failures use AU_TOKEN, and logout failures use AUTH.
     */
    private enum class ErrorSource {
        LOLA_INIT,
        AU_TOKEN,
        AUTH,
    }

    /**
     * Starts as Loading and becomes Success only when the init coroutine finishes. A partnership
     * sync sets it back to Loading or LoadingWithAction until the sync ends.
     */
    var uiState by mutableStateOf<MyPageUiState>(MyPageUiState.Loading)
        private set

    /**
     * With no replay or buffer, emit suspends until current collectors take the event, and an
     * event emitted while nothing collects is dropped rather than queued.
     */
    private val eventFlow = MutableSharedFlow<UiEvent>()
    val events: Flow<UiEvent> = eventFlow.asSharedFlow()

    init {
        // 1. 初期データ集約
        viewModelScope.launch {
            // The user is refreshed before user() is read, so the Success state starts from the
            // refreshed user.
            useCase.refreshUser(true)
            val user = useCase.user()

            val partnerList = useCase.partnerships()

            // 関係に応じて表示するメニューを絞り込む
            val menuList = buildList {
                // fetchRelation is called once per menu entry. With relation CHILD, LOGIN is kept
                // and LOGOUT dropped; with PARENT, the reverse. With any other relation both are
                // dropped, and every other entry is always kept.
                TopMenuType.entries.forEach { menu ->
                    val relation = useCase.fetchRelation()
                    when(menu) {
                        TopMenuType.LOGIN -> if (relation == Relation.CHILD) add(menu)
                        TopMenuType.LOGOUT -> if (relation == Relation.PARENT) add(menu)
                        else -> add(menu)
                    }
                }
            }

            val enablePrivacyMode = useCase.isPrivacyModeEnabled()
            val isMapModeNormal = useCase.mapMode() == MapMode.NORMAL
            // Both conditions must hold: for example, map mode NORMAL but not a member gives
            // false, as does a member with any other map mode.
            val canChangePrivacyMode = isMapModeNormal && useCase.isMember()
            val informationSettingEnabled = useCase.isMember()
            val isMember = useCase.isMember()
            val isSmartpassMember = useCase.isSmartpassMember()
            val isDuplicateMember = useCase.isDuplicateMember()

            val versionName = useCase.versionName()

            // Built only after every read above completes, so the screen shows Loading until then.
            // It starts with no dialog, no pending privacy change and isLoading false.
            uiState = MyPageUiState.Success(
                user = user,
                allPartners = partnerList,
                menuList = menuList,
                enablePrivacyMode = enablePrivacyMode,
                canChangePrivacyMode = canChangePrivacyMode,
                informationSettingEnabled = informationSettingEnabled,
                isChangingPrivacyMode = false,
                isMember = isMember,
                isSmartpassMember = isSmartpassMember,
                isDuplicateMember = isDuplicateMember,
                isLoading = false,
                dialogUiModel = null,
                versionName = versionName,
            )
        }

        // 2. イベント監視
        observeEvents()
    }

    /**
     * Reads partnerships at click time rather than from uiState, so the list sent with the event
     * reflects the repository even during a sync.
     */
    fun navigateToPartnerRegister() {
        val requestedPartners = useCase.partnerships().filter {
            it.registerStatus == RegisterStatus.REQUESTED
        }
        emitEvent(UiEvent.NavigateToMyPagePartnerRegister(requestedPartners))
    }

    fun onClickPrivacyPolicy() {
        // with(useCase) makes the repository the implicit receiver that toUri is resolved against.
        val uri = with(useCase) { FormatItem.PRIVACY_POLICY.toUri() }
        emitEvent(UiEvent.OpenBrowser(uri))
    }

    fun onClickSynchronizePartnerButton() {
        // Does nothing unless the screen is in Success, so a click while a sync already shows
        // Loading starts no second sync.
        val state = uiState as? MyPageUiState.Success ?: return
        viewModelScope.launch {
            synchronizePartnershipList(state)
        }
    }

    /**
     * Returns early unless uiState is Success. During the initial load or a running sync, neither
     * the refresh nor the sync check happens.
     */
    fun onViewCreated() {
        // The refreshed state is the one a sync started here restores when it ends.
        val state = (uiState as? MyPageUiState.Success ?: return).copy(
            user = useCase.user(),
            allPartners = useCase.partnerships(),
        )
        uiState = state
        // 必要な場合のみパートナー一覧を同期
        val isRequired = useCase.shouldSynchronize()
        if (isRequired) {
            viewModelScope.launch {
                synchronizePartnershipList(state)
            }
        }
    }

    /**
     * The public uiState property already compiles to a JVM setter named setUiState, so this
     * function needs a different JVM name to avoid a signature clash.
     */
    @JvmName("updateUiState")
    private fun setUiState(newState: MyPageUiState) {
        uiState = newState
    }

    /**
     * Whatever uiState held in between is replaced. On success the result is currentState with
     * only allPartners re-read. On failure the screen shows a retry action that reruns this sync
     * with the same currentState snapshot.
     */
    private suspend fun synchronizePartnershipList(currentState: MyPageUiState.Success) {
        uiState = MyPageUiState.Loading
        val newState = when (val result = useCase.synchronizePartnership()) {
            is Result.Success -> currentState.copy(
                allPartners = useCase.partnerships(),
            )

            is Result.Failure -> MyPageUiState.LoadingWithAction(
                buttonClickAction = {
                    viewModelScope.launch {
                        synchronizePartnershipList(currentState)
                    }
                }
            )

        }
        uiState = newState
    }

    fun requestLogin(activityProvider: AuCredentials) {
        viewModelScope.launch {
            // auIdLogin runs inside this coroutine, so its isLoading guard reads uiState when the
            // coroutine starts, not at the call.
            auIdLogin(activityProvider)
        }
    }

    private suspend fun auIdLogin(credentials: AuCredentials) {
        // Two checks keep a second request out: uiState must be Success, and isLoading must not
        // already be set by a running login or logout.
        val state = uiState as? MyPageUiState.Success ?: return
        // すでにログイン処理中ならスキップ
        if (state.isLoading) return

        // isLoading stays true through both the session login and the token fetch. Each failure or
        // success path below clears it.
        setUiState(state.copy(isLoading = true))

        when (val result = authUseCase.loginParentSession()) {
            is Result.Success -> loadAuIdToken(credentials, state)
            is Result.Failure -> {
                // Re-reads uiState so changes made while the call ran, such as a privacy update,
                // are kept. It falls back to the pre-login snapshot only if uiState is no longer
                // Success.
                val current = ((uiState as? MyPageUiState.Success) ?: state).copy(isLoading = false)
                setUiState(
                    current.copy(
                        dialogUiModel = createErrorDialog(
                            current,
                            result.exception.toErrorMessage(ErrorSource.LOLA_INIT)
                        ),
                    )
                )
            }
        }
    }

    /**
     * Closing restores the given state with no dialog. The login passes the latest state with
     * isLoading false; logout passes the snapshot taken before isLoading was set, so any uiState
     * change made after that snapshot is overwritten.
     */
    private fun createErrorDialog(state: MyPageUiState.Success, errorMessage: ErrorLabel): ComposeDialogUiModel = ComposeDialogUiModel(
        title = errorMessage.title,
        positiveButtonText = StringIds.errorDialogConfirm,
        onClickPositiveButton = { setUiState(state.copy(dialogUiModel = null)) },
        message = errorMessage.message,
        onDismissRequest = { setUiState(state.copy(dialogUiModel = null)) },
    )

    /**
     * Neither button writes uiState here. The positive button only launches clearCache, and
     * dismissing does nothing.
     */
    private fun createLoginDialog(): ComposeDialogUiModel = ComposeDialogUiModel(
        title = StringSource.fromResource(StringIds.loginDialogTitle),
        positiveButtonText = StringIds.authDialogConfirm,
        onClickPositiveButton = { viewModelScope.launch { useCase.clearCache() } },
        message = StringSource.fromResource(StringIds.loginDialogMessage),
        onDismissRequest = {},
    )

    /**
     * Same shape as the login dialog, with logout texts: the positive button launches clearCache
     * and dismissing does nothing.
     */
    private fun createLogoutDialog(): ComposeDialogUiModel = ComposeDialogUiModel(
        title = StringSource.fromResource(StringIds.logoutDialogTitle),
        positiveButtonText = StringIds.authDialogConfirm,
        onClickPositiveButton = { viewModelScope.launch { useCase.clearCache() } },
        message = StringSource.fromResource(StringIds.logoutDialogMessage),
        onDismissRequest = {},
    )

    /**
     * auID トークンを取得し、結果に応じたダイアログを表示する
     *
     * @param auCredentials ログイン情報
     */
    private suspend fun loadAuIdToken(
        auCredentials: AuCredentials,
        state: MyPageUiState.Success,
    ) {
        // Runs only after loginParentSession succeeded. Both outcomes clear isLoading on the
        // latest Success state, falling back to the snapshot, and then show either the login
        // dialog or an error dialog.
        when (val result = authUseCase.fetchAuIdToken(auCredentials)) {
            is Result.Success -> setUiState(((uiState as? MyPageUiState.Success) ?: state).copy(isLoading = false, dialogUiModel = createLoginDialog()))
            is Result.Failure -> {
                val current = ((uiState as? MyPageUiState.Success) ?: state).copy(isLoading = false)
                setUiState(
                    current.copy(
                        dialogUiModel = createErrorDialog(
                            current,
                            result.exception.toErrorMessage(ErrorSource.AU_TOKEN)
                        ),
                    )
                )
            }
        }
    }

    /**
     * Builds a title and message from the source and the exception's type. For example, AU_TOKEN
     * with Denied yields only a message and a null title. AUTH with Connection yields the
     * connection title and message, and every other AUTH exception yields the generic auth pair.
     */
    private fun Exception.toErrorMessage(from: ErrorSource): ErrorLabel {
        val exception = this
        var errorTitle: StringSource? = null
        val errorMessage = when (from) {
            ErrorSource.LOLA_INIT -> {
                when (exception) {
                    is ServiceException.LocalException.Offline -> {
                        errorTitle = StringSource.fromResource(StringIds.lolaInitOfflineTitle)
                        StringSource.fromResource(StringIds.lolaInitOfflineMessage)
                    }
                    else -> {
                        errorTitle = StringSource.fromResource(StringIds.lolaInitErrorTitle)
                        StringSource.fromResource(StringIds.lolaInitErrorMessage)
                    }
                }
            }

            ErrorSource.AU_TOKEN -> {
                when (exception) {
                    is ServiceException.ClientException.Denied -> {
                        StringSource.fromResource(StringIds.auTokenDeniedMessage)
                    }
                    is ServiceException.ClientException.Unspecified -> {
                        errorTitle = StringSource.fromResource(StringIds.auTokenUnspecifiedTitle)
                        StringSource.fromResource(StringIds.auTokenUnspecifiedMessage)
                    }
                    is ServiceException.ClientException.Inquiry -> {
                        errorTitle = StringSource.fromResource(StringIds.auTokenInquiryTitle)
                        // An Inquiry exception's own message is shown verbatim when present; only
                        // a null message falls back to the stored resource text.
                        exception.message?.let {
                            StringSource.fromRaw(it)
                        } ?: StringSource.fromResource(StringIds.auTokenInquiryMessage)
                    }
                    is ServiceException.ClientException.Unavailable -> {
                        errorTitle = StringSource.fromResource(StringIds.auTokenUnavailableTitle)
                        StringSource.fromResource(StringIds.auTokenUnavailableMessage)
                    }
                    else -> {
                        errorTitle = StringSource.fromResource(StringIds.auTokenErrorTitle)
                        StringSource.fromResource(StringIds.auTokenErrorMessage)
                    }
                }
            }

            ErrorSource.AUTH -> {
                errorTitle = when (exception) {
                    is ServiceException.SessionException.Other -> StringSource.fromResource(
                        StringIds.authErrorTitle
                    )
                    is ServiceException.SessionException.Connection -> StringSource.fromResource(
                        StringIds.authConnectionErrorTitle
                    )
                    else -> StringSource.fromResource(StringIds.authErrorTitle)
                }
                when (exception) {
                    is ServiceException.SessionException.Connection -> StringSource.fromResource(
                        StringIds.authConnectionErrorMessage
                    )
                    else -> StringSource.fromResource(StringIds.authErrorMessage)
                }
            }
        }
        // errorTitle can still be null here, which happens only for the AU_TOKEN Denied case.
        return ErrorLabel(errorTitle, errorMessage)
    }

    fun requestLogout() {
        // The confirmation dialog's cancel and dismiss actions restore this snapshot with no
        // dialog. Only the positive button goes on to the actual logout.
        val state = uiState as? MyPageUiState.Success ?: return
        // すでにログアウト処理中ならスキップ
        if (state.isLoading) return

        setUiState(
            state.copy(
                dialogUiModel = ComposeDialogUiModel(
                    title = StringSource.fromResource(StringIds.logoutConfirmTitle),
                    message = StringSource.fromResource(StringIds.logoutConfirmMessage),
                    negativeButtonText = StringIds.logoutCancelButton,
                    onNegativeButtonClick = { setUiState(state.copy(dialogUiModel = null)) },
                    positiveButtonText = StringIds.logoutConfirmButton,
                    onDismissRequest = { setUiState(state.copy(dialogUiModel = null)) },
                    onClickPositiveButton = {
                        viewModelScope.launch {
                            logout()
                        }
                    },
                ),
            )
        )
    }

    private suspend fun logout() {
        // This read still holds the confirmation dialog. Every result below copies this snapshot,
        // and the error dialog's close action restores it with dialogUiModel null.
        val state = uiState as? MyPageUiState.Success ?: return
        // すでにログアウト処理中ならスキップ
        if (state.isLoading) return

        setUiState(state.copy(isLoading = true))

        // Unlike the login path, both outcomes copy the pre-logout snapshot instead of re-reading
        // uiState, so updates made while logout ran are overwritten.
        when (val result = authUseCase.logout()) {
            is Result.Success -> setUiState(
                state.copy(
                    isLoading = false,
                    dialogUiModel = createLogoutDialog(),
                )
            )
            is Result.Failure -> {
                setUiState(
                    state.copy(
                        isLoading = false,
                        dialogUiModel = createErrorDialog(
                            state,
                            result.exception.toErrorMessage(ErrorSource.AUTH)
                        ),
                    )
                )
            }

        }
    }

    fun onChangePrivacySetting(isPrivate: Boolean) {
        // The snapshot is taken before launching. isChangingPrivacyMode is set true here and
        // cleared only when observePrivacyMode emits a new value.
        val state = uiState as? MyPageUiState.Success ?: return
        viewModelScope.launch {
            // 変更中状態にしてから設定を更新する
            setUiState(state.copy(isChangingPrivacyMode = true))
            useCase.updatePrivacyMode(isPrivate)
        }
    }


    /**
     * Collected for the ViewModel's lifetime. Values that arrive while uiState is Loading or
     * LoadingWithAction are not applied and are not replayed later.
     */
    private fun observeEvents() {
        // プライバシー設定の変更監視
        useCase.observePrivacyMode()
            .onEach { status ->
                val state = uiState
                if (state is MyPageUiState.Success) {
                    setUiState(
                        state.copy(
                            enablePrivacyMode = status,
                            isChangingPrivacyMode = false,
                        )
                    )
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Each event is sent from its own coroutine, so callers never suspend. Ordering between events
     * sent close together depends on coroutine scheduling.
     */
    private fun emitEvent(event: UiEvent) {
        viewModelScope.launch {
            eventFlow.emit(event)
        }
    }

    /**
     * OpenBrowser carries the resolved privacy-policy URI, and NavigateToMyPagePartnerRegister
     * carries only partnerships whose status is REQUESTED.
     */
    interface UiEvent {
        data class OpenBrowser(val uri: Uri) : UiEvent
        data class NavigateToMyPagePartnerRegister(val requestedPartners: List<BffPartnership>) : UiEvent
    }
}
