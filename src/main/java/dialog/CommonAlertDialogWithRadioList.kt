/*
 * Shows a modal dialog where the user picks one value from a labelled radio list, with an optional
 * title and optional dismiss and confirm text buttons at the end of a bottom row. Every label is a
 * StringSource resolved against the current Context during composition. Picking an item only
 * reports its value through itemSelectAction, so the caller must pass the chosen value back as
 * selectedItem. The dialog closes through dismissAction, which runs on a dismiss request, a tap on
 * the dismiss button, or after confirmAction when confirm is tapped.
 */
package dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.foundation.shape.RoundedCornerShape
import com.au.melvono.safetynavi.common.source.StringSource
import res.AppColors
import app.ui.compose.AppTypography
import app.ui.compose.CommonRadioGroup
import button.CommonTextButton
import androidx.compose.ui.res.colorResource
import kotlin.Pair

/**
 * T is the value handed back on selection, and each Pair couples one value with the label shown
 * for it.
 */
@Composable
fun <T> CommonAlertDialogWithRadioList(
    itemList: List<Pair<T, StringSource>>,
    selectedItem: T? = null,
    title: StringSource? = null,
    confirmLabel: StringSource? = null,
    confirmAction: () -> Unit = {},
    dismissLabel: StringSource? = null,
    itemSelectAction: (T) -> Unit,
    dismissAction: () -> Unit,
) {
    // Compose's Dialog calls onDismissRequest on back press or a tap outside the surface, so
    // dismissAction must actually hide the dialog.
    Dialog(
        onDismissRequest = dismissAction,
    ) {
        Surface(
            shape = RoundedCornerShape(28.dp),
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // One Context lookup serves the title and both button labels.
                val context = LocalContext.current
                // When title is null no header is drawn, and the radio list starts right after its
                // own 16dp top padding.
                if (title != null) {
                    Text(
                        text = title.getString(context),
                        modifier = Modifier
                            .padding(start = 24.dp, top = 24.dp),
                        style = AppTypography.regular20,
                    )
                }

                // This function keeps no selection state, so selectedItem is the only input for
                // which item shows as chosen.
                CommonRadioGroup(
                    modifier = Modifier
                        .padding(top = 16.dp)
                        .fillMaxWidth(),
                    itemList = itemList,
                    selectedItem = selectedItem,
                    onClick = itemSelectAction,
                )

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The remember key is dismissAction, so the wrapping lambda is rebuilt only
                    // when the caller passes a different callback.
                    if (dismissLabel != null) {
                        CommonTextButton(
                            modifier = Modifier.padding(top = 24.dp, bottom = 24.dp),
                            onClick = remember(dismissAction) { { dismissAction() } },
                        ) {
                            Text(
                                text = dismissLabel.getString(context),
                                color = colorResource(AppColors.primary),
                            )
                        }
                    }

                    if (confirmLabel != null) {
                        CommonTextButton(
                            modifier = Modifier.padding(
                                top = 24.dp,
                                end = 24.dp,
                                bottom = 24.dp
                            ),
                            // Confirming also closes the dialog
                            onClick = remember(confirmAction, dismissAction) {
                                {
                                    // confirmAction runs first, while the dialog is still shown;
                                    // if it throws, dismissAction is never reached.
                                    confirmAction()
                                    dismissAction()
                                }
                            },
                        ) {
                            Text(
                                text = confirmLabel.getString(context),
                                color = colorResource(AppColors.primary),
                            )
                        }
                    }

                }
            }
        }
    }
}
