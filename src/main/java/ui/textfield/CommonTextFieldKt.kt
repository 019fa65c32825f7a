/*
 * Draws a single-line outlined text input with a validation message and a character counter
 * beneath it. CommonTextField validates the caller's text on every composition through
 * TextInputState.validate, reports through onError whether a problem exists, and hands the state
 * to CommonTextFieldSecondaryRow, which shows the matching error, or else the supporting text,
 * beside a count/max counter. Length is measured in grapheme clusters with BreakIterator, both for
 * the OVER check and for the counter. The field keeps no text of its own and shows only the text
 * the caller passes back.
 */
package ui.textfield

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import java.nio.charset.Charset
import java.text.BreakIterator
import res.AppColors
import res.ResourceIds
import app.ui.compose.AppTypography

@Composable
fun CommonTextField(
    modifier: Modifier = Modifier,
    text: String,
    placeHolderText: String,
    onValueChange: (String) -> Unit,
    maxLength: Int,
    onChangeText: (String) -> Unit,
    supportingText: String? = null,
    isRequired: Boolean,
    onError: (Boolean) -> Unit
) {
    Column(
        modifier = modifier.background(MaterialTheme.colors.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Edits may run up to ten graphemes past maxLength, so over-long input stays visible and
        // validate can report OVER instead of typing stopping at the limit; with maxLength 20,
        // onChangeText receives at most 30 graphemes.
        val bufferLength = maxLength + 10
        val validationState = TextInputState.validate(text, maxLength, isRequired)
        // This runs on each recomposition, not only on edits, so the caller hears the current
        // error flag every time the field is drawn.
        onError(validationState != null)

        // Kept across recompositions and updated by onFocusChanged; it decides whether the clear
        // icon appears.
        val isFocused = remember { mutableStateOf(false) }

        OutlinedTextField(
            value = text,
            onValueChange = { newText ->
                onChangeText(newText.takeText(bufferLength))
                onValueChange(newText)
            },
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .fillMaxWidth()
                .height(48.dp)
                .onFocusChanged {
                    isFocused.value = it.isFocused
                },
            placeholder = { Text(text = placeHolderText) },
            trailingIcon = {
                if (text.isNotEmpty() && isFocused.value) {
                    // Clearing goes only through onChangeText(""); onValueChange is not called for
                    // it.
                    IconButton(
                        onClick = {
                            onChangeText("")
                        }
                    ) {
                        Icon(
                            imageVector = Icons.Default.Clear,
                            contentDescription = null
                        )
                    }
                }
            },
            isError = validationState != null,
            colors = TextFieldDefaults.outlinedTextFieldColors(
                focusedBorderColor = colorResource(AppColors.inputBorder),
                unfocusedBorderColor = colorResource(AppColors.inputBorder),
                textColor = colorResource(AppColors.inputText),
                errorBorderColor = colorResource(AppColors.error),
            ),
            shape = RoundedCornerShape(8.dp),
            singleLine = true,
            textStyle = AppTypography.textFieldStyle,
        )
        CommonTextFieldSecondaryRow(
            state = validationState,
            maxLength = maxLength,
            supportingText = supportingText,
            text = text
        )
    }
}

@Composable
private fun CommonTextFieldSecondaryRow(
    modifier: Modifier = Modifier,
    state: TextInputState?,
    maxLength: Int,
    supportingText: String? = null,
    text: String
) {
    Row(
        modifier = modifier
            .padding(top = 4.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // A validation error takes the message slot; supporting text appears only when the state
        // is null.
        state?.let {
            Text(
                text = when (it) {
                    TextInputState.OVER -> stringResource(ResourceIds.errorOverLength, maxLength)
                    TextInputState.EMPTY -> stringResource(ResourceIds.errorEmpty)
                    TextInputState.INVALID -> stringResource(ResourceIds.errorInvalid)
                    TextInputState.BLANK -> stringResource(ResourceIds.errorBlank)
                },
                modifier = Modifier
                    .padding(start = 8.dp, end = 16.dp)
                    .weight(1f),
                style = AppTypography.messageStyle.copy(
                    color = colorResource(AppColors.error),
                ),
            )
        } ?: run {
            supportingText?.let {
                Text(
                    text = supportingText,
                    modifier = Modifier
                        .padding(start = 8.dp, end = 16.dp)
                        .weight(1f),
                    style = AppTypography.messageStyle.copy(
                        color = colorResource(AppColors.secondaryText),
                    ),
                )
            }
        }

        // Counts graphemes, not UTF-16 chars, so "e" plus a combining accent counts as 1, and the
        // count can pass maxLength, showing for example 25 of 20.
        val currentCount = getGraphemeCount(text)
        Text(
            text = stringResource(
                ResourceIds.characterCount,
                currentCount,
                maxLength
            ),
            modifier = Modifier
                .padding(end = 8.dp),
            textAlign = TextAlign.End,
            style = AppTypography.counterStyle
        )
    }
}

/**
 * What is wrong with the text of a CommonTextField; null when nothing is.
 */
enum class TextInputState {
    OVER, EMPTY, INVALID, BLANK;

    companion object {
        /**
         * Returns only the first problem found, in this order; EMPTY is checked before BLANK
         * because an empty string is also blank. Both apply only when isRequired, so an empty
         * optional field returns null.
         */
        fun validate(text: String, maxLength: Int, isRequired: Boolean): TextInputState? = when {
            isRequired && text.isEmpty() -> EMPTY
            isRequired && text.isBlank() -> BLANK
            getGraphemeCount(text) > maxLength -> OVER
            containsInvalidCharacter(text) -> INVALID
            else -> null
        }
    }
}

/**
 * Runs two passes over the UTF-16 chars: a Shift_JIS code check, then a Unicode category check;
 * the first match returns true.
 */
private fun containsInvalidCharacter(text: String): Boolean {
    for (i in 0 until text.length) {
        val bytes = text[i].toString().toByteArray(Charset.forName("Shift_JIS"))
        // Each byte is printed as hex and the digits are joined, then parsed back; a one-byte
        // character such as 'A' gives "41", or 65, and a two-byte character gives a four-digit hex
        // value.
        val code = bytes.map { String.format("%X", it) }.joinToString("").toInt(16)
        // Machine-dependent character ranges of Shift_JIS
        if (code in 34624 until 34719 || code in 60736 until 61437 || code in 64064 until 64588) {
            return true
        }
        // ASCII punctuation and symbols
        if (code in 33 until 48 || code in 58 until 65 || code in 91 until 97 || code in 123 until 127) {
            return true
        }
    }
    for (i in 0 until text.length) {
        // Characters outside the Basic Multilingual Plane, such as most emoji, are stored as
        // surrogate pairs, so each half matches SURROGATE here.
        val type = Character.getType(text[i])
        if (type == Character.SURROGATE.toInt() || type == Character.OTHER_SYMBOL.toInt()) {
            return true
        }
    }
    return false
}

/**
 * Each following() call moves to the next grapheme boundary until DONE; an empty string yields
 * DONE at once and counts 0.
 */
private fun getGraphemeCount(text: String): Int {
    val iterator = BreakIterator.getCharacterInstance()
    iterator.setText(text)
    var index = 0
    var count = 0
    while (index != BreakIterator.DONE) {
        index = iterator.following(index)
        if (index != BreakIterator.DONE) {
            count++
        }
    }
    return count
}

/**
 * Builds the result from the first n grapheme clusters, so a combined character is never split;
 * with n of 0 or less, or empty text, it returns "".
 */
private fun String.takeText(n: Int): String {
    val iterator = BreakIterator.getCharacterInstance()
    iterator.setText(this)
    var result = ""
    var count = 0
    var start = 0

    while (start != BreakIterator.DONE && count < n) {
        val end = iterator.following(start)
        if (end != BreakIterator.DONE) {
            val grapheme = this.substring(start, end)
            result += grapheme
            count++
        }
        // When end is DONE, start becomes DONE and the loop stops, even if fewer than n graphemes
        // were taken.
        start = end
    }

    return result
}
