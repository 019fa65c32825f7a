/*
 * Draws a search-style top bar: a back-arrow button followed by a single-line outlined text field,
 * inside a primary-colored app bar. The bar keeps no text state of its own. The caller owns the
 * text and gets every edit through onChangeTextFieldValue, so the shown value changes only when
 * the caller passes new text back in. The field tracks its own focus to swap a leading edit icon
 * for a trailing clear button. Both the Done and Search keyboard actions hide the soft keyboard,
 * then call onSearch.
 */
package app.peltaria.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Edit
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import res.ColorIds
import app.res.StringIds
import app.ui.compose.AppTypography
import androidx.compose.material.OutlinedTextField as CustomOutlinedTextField

@Composable
fun PeltaRiaTopAppBar(
    modifier: Modifier = Modifier,
    text: String = "",
    placeholder: String? = null,
    enabled: Boolean = true,
    onClick: () -> Unit = {},
    onChangeTextFieldValue: (String) -> Unit,
    onSearch: () -> Unit,
    onClickNavigationIcon: () -> Unit,
) {
    // The contentPadding sets no start padding, so the navigation button's own 4dp padding is the
    // only gap at the left edge.
    androidx.compose.material.TopAppBar(
        modifier = modifier,
        backgroundColor = MaterialTheme.colors.primary,
        contentPadding = PaddingValues(top = 8.dp, end = 16.dp, bottom = 8.dp),
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconButton(
                onClick = onClickNavigationIcon,
                modifier = Modifier.padding(4.dp),
            ) {
                // takeOrElse uses primary only when onPrimary is Color.Unspecified; otherwise the
                // arrow is tinted with onPrimary.
                val iconTint = MaterialTheme.colors.onPrimary.takeOrElse {
                    MaterialTheme.colors.primary
                }
                val navigationIconContentColor = remember(iconTint) {
                    iconTint
                }

                // Icon takes its default tint from LocalContentColor, so providing the color here
                // tints the arrow without passing a tint argument.
                CompositionLocalProvider(
                    LocalContentColor provides navigationIconContentColor,
                ) {
                    Icon(
                        imageVector = Icons.Filled.ArrowBack,
                        contentDescription = "navigation icon",
                    )
                }
            }

            // The text and callbacks go through unchanged; inside the Row, the field's
            // fillMaxWidth takes the width left after the navigation button.
            PeltaRiaTopAppBarTextField(
                text = text,
                onChangeTextFieldValue = onChangeTextFieldValue,
                enabled = enabled,
                onClick = onClick,
                placeholder = placeholder,
                onSearch = onSearch,
            )
        }
    }
}

@Composable
private fun PeltaRiaTopAppBarTextField(
    text: String,
    onChangeTextFieldValue: (String) -> Unit,
    enabled: Boolean,
    onClick: () -> Unit,
    placeholder: String?,
    onSearch: () -> Unit,
) {
    // This can be null when no software keyboard controller is available, which is why every hide
    // call below uses a safe call.
    val keyboardController = LocalSoftwareKeyboardController.current

    // The focus flag drives which icon is shown. remember keeps it across recompositions only, so
    // it starts false again whenever this composable enters composition anew.
    var isFocused by remember { mutableStateOf(false) }
    // Taps run the caller's onClick, and each focus change updates isFocused, which triggers a
    // recomposition that reselects the leading and trailing icons.
    val focusModifier = Modifier
        .height(48.dp)
        .fillMaxWidth()
        .clickable(onClick = onClick)
        .onFocusChanged { isFocused = it.isFocused }

    // If placeholder is null, the placeholder falls back to the searchPlaceholder string resource.
    // Both border colors are the same, so focus changes the icons but not the outline color.
    CustomOutlinedTextField(
        value = text,
        onValueChange = onChangeTextFieldValue,
        modifier = focusModifier,
        enabled = enabled,
        textStyle = AppTypography.regular16,
        placeholder = {
            Text(
                placeholder ?: stringResource(StringIds.searchPlaceholder),
                style = AppTypography.regular16.copy(
                    color = colorResource(ColorIds.colorSecondaryText),
                ),
            )
        },
        leadingIcon = if (text.isBlank() && isFocused.not()) {
            {
                // The leading slot is filled only when the text is blank and the field is
                // unfocused. For example, with text "  " the edit icon shows while unfocused. Once
                // the field is focused, the clear button appears instead, because "  " is not
                // empty.
                androidx.compose.material.Icon(
                    imageVector = Icons.Filled.Edit,
                    contentDescription = "search",
                )
            }
        } else {
            null
        },

        trailingIcon = if (text.isNotEmpty() && isFocused) {
            {
                // The clear button sends "" to the caller; the field empties only once the caller
                // passes that empty text back in.
                IconButton(onClick = { onChangeTextFieldValue("") }, enabled = enabled) {
                    Icon(Icons.Filled.Clear, contentDescription = "clear")
                }
            }
        } else {
            null
        },
        shape = RoundedCornerShape(8.dp),
        colors = TextFieldDefaults.outlinedTextFieldColors(
            focusedBorderColor = colorResource(ColorIds.colorPrimaryText),
            unfocusedBorderColor = colorResource(ColorIds.colorPrimaryText),
        ),
        keyboardActions = KeyboardActions(
            onDone = {
                keyboardController?.hide()
                onSearch()
            },
            onSearch = {
                keyboardController?.hide()
                onSearch()
            },
        ),
        singleLine = true,
    )
}
