/*
 * Draws a Material AlertDialog from a ComposeDialogUiModel, with a message, an optional title,
 * sub-message and image, a positive button and an optional negative button. Title, message,
 * sub-message and image description are resolved through getString with the LocalContext, while
 * button labels are string resource ids read through stringResource. Each button and the dismiss
 * request only forward to the model's callbacks. The dialog holds no state of its own, so showing
 * or hiding it is up to the caller.
 */
package dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.graphics.drawable.toBitmap
import app.ui.compose.AppTypography
import button.CommonTextButton
import com.au.melvono.safetynavi.uicommon.compose.dialog.ComposeDialogUiModel
import res.AppColors

@Composable
fun commonAlertDialog(uiModel : ComposeDialogUiModel) {
    // The context is read once here and reused by every getString and getDrawable call in the
    // lambdas below.
    val context = LocalContext.current

    // A null title gives a null slot, so AlertDialog leaves out the title area instead of drawing
    // empty text.
    val title: (@Composable () -> Unit)? = uiModel.title?.let { text ->
        {
            Text(
                text = text.getString(context),
                style = AppTypography.regular20
            )
        }
    }

    // Tapping outside or pressing back calls onDismissRequest, not onNegativeButtonClick; the
    // negative button is only shown when negativeButtonText is set.
    AlertDialog(
        onDismissRequest = {
            uiModel.onDismissRequest.invoke()
        },

        confirmButton = {
            CommonTextButton(
                modifier = Modifier.padding(end = 12.dp, bottom = 24.dp),
                onClick = {
                    uiModel.onClickPositiveButton.invoke()
                },
                content = {
                    Text(
                        text = stringResource(uiModel.positiveButtonText),
                        color = colorResource(AppColors.buttonText),
                        style = AppTypography.medium14,
                    )
                }
            )
        },
        dismissButton = {
            uiModel.negativeButtonText?.let { textRes ->
                CommonTextButton(
                    modifier = Modifier.padding(end = 12.dp, bottom = 24.dp),
                    onClick = {
                        uiModel.onNegativeButtonClick.invoke()
                    },
                    content = {
                        Text(
                            text = stringResource(textRes),
                            color = colorResource(AppColors.buttonText),
                            style = AppTypography.medium14,
                        )
                    }
                )
            }
        },
        title = title,
        text = {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // The message is required and always comes first; spacedBy puts 8 dp between it
                // and any sub-message or image that follows.
                Text(
                    text = uiModel.message.getString(context),
                    style = AppTypography.regular16
                )
                // run makes the sub-message the receiver, so the bare getString call below is the
                // sub-message's own getString(context).
                uiModel.subMessageText?.run {
                    Text(
                        text = getString(context),
                        color = colorResource(AppColors.subText),
                        style = AppTypography.regular14,
                    )
                }
                // The image shows only when imageSource is set and its drawable resolves to
                // non-null. The drawable is turned into a bitmap on each recomposition, and a null
                // contentDescription leaves the image without an accessibility label.
                uiModel.imageSource?.let { imageSource ->
                    imageSource.drawableSource.getDrawable(context)?.let { drawable ->
                        Image(
                            drawable.toBitmap().asImageBitmap(),
                            imageSource.contentDescription?.getString(context)
                        )
                    }
                }
            }
        },
        shape = RoundedCornerShape(28.dp),
    )
}
