/*
 * Drives the news list screen by combining the repository's news stream with a local loading flag
 * into one UI state, and by turning news taps into one-off navigation events. Construction starts
 * a refresh, and while that refresh runs the state reads Loading whatever the repository holds. A
 * failure result carries a retry callback that reruns the same refresh.
 */
package com.au.melvono.safetynavi.feature.ui.news.newstop

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.au.melvono.safetynavi.domainmodel.news.News
import com.au.melvono.safetynavi.uicommon.parameter.web.WebViewInputArg
import app.result.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.news.NewsRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class NewsTopViewModel @Inject constructor(
    private val useCase: NewsRepository
) : ViewModel() {

    private val loading = MutableStateFlow(false)

    /**
     * Collection starts eagerly at construction, and combine emits only after observeNews has
     * emitted once, so the initial Loading value stays until then.
     */
    val uiModel: StateFlow<NewsTopUiModel> = useCase.observeNews()
        .combine(loading, ::toUiModel)
        .stateIn(viewModelScope, SharingStarted.Eagerly, NewsTopUiModel.Loading)

    /**
     * With no replay, events emitted while nothing collects are dropped.
     */
    private val mutableEvents: MutableSharedFlow<NewsTopEvent> = MutableSharedFlow()
    val events: Flow<NewsTopEvent> = mutableEvents.asSharedFlow()

    init {
        fetchNews()
    }

    private fun toUiModel(result: Result<List<News>>, loading: Boolean) = when {
        loading -> NewsTopUiModel.Loading
        result is Result.Success -> NewsTopUiModel.Success(result.data)
        // The Error state carries fetchNews itself as the retry action.
        result is Result.Failure -> NewsTopUiModel.Error(::fetchNews)
        else -> throw NoWhenBranchMatchedException()
    }

    private fun emitEvent(event: NewsTopEvent) {
        viewModelScope.launch { mutableEvents.emit(event) }
    }

    private fun fetchNews() {
        viewModelScope.launch {
            loading.value = true
            useCase.refreshNews()
            loading.value = false
        }
    }

    fun onNewsClicked(news: News) {
        // News without a link URL produces no event.
        news.linkUrl?.run {
            val input = WebViewInputArg.url(this.toString(), true)
            emitEvent(NewsTopEvent.OpenWebView(input))
        }
    }

    sealed interface NewsTopEvent {
        data class OpenWebView(val inputArg: WebViewInputArg) : NewsTopEvent
    }
}
