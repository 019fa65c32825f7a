/*
 * Models the news top screen as three states, each of which gives a dialog action through
 * loadingUiModel. Success dismisses the dialog and Loading cancels it. Error shows a button dialog
 * whose click runs the action it was built with.
 */
package com.au.melvono.safetynavi.feature.ui.news.newstop

import android.os.Parcelable
import androidx.annotation.Keep
import com.au.melvono.safetynavi.domainmodel.news.News
import app.dialog2.DialogAction
import kotlinx.parcelize.Parcelize
import app.ui.compose.LoadingUiProvider

sealed interface NewsTopUiModel : Parcelable, LoadingUiProvider {

    @Keep
    @Parcelize
    data class Success(
        val newsList: List<News>,
    ) : NewsTopUiModel {
        override val loadingUiModel get() = DialogAction.DismissDialog
    }

    @Keep
    @Parcelize
    object Loading : NewsTopUiModel {
        override val loadingUiModel get() = DialogAction.CancelDialog
    }

    @Keep
    @Parcelize
    class Error(
        private val buttonClickAction: () -> Unit,
    ) : NewsTopUiModel {
        /**
         * A getter, so each read builds a new ShowButtonDialog around the same stored
         * buttonClickAction.
         */
        override val loadingUiModel
            get() = DialogAction.DialogEvent.ShowButtonDialog(
                buttonClickAction = buttonClickAction,
            )
    }
}
