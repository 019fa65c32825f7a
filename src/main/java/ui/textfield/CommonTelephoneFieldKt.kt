/*
 * Renders an outlined, single-line phone-number input with a validation message below it, as a
 * controlled field whose text lives in the caller and is changed only through onValueChange. Each
 * composition derives the error state from the current value and shouldShowError. It shows the
 * matching message through AttentionText and reports the error flag back through onError. Focus
 * changes drive a local flag that decides whether the clear button appears.
 */
package ui.textfield

import android.text.TextUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import res.AppColors
import res.ResourceIds

/*
    입력은 11자리까지로 제한되며, shouldShowError 가 true 일 때 숫자 이외의 문자가 포함되거나 11자리 미만이면 오류를 표시한다.
 */
@Composable
fun CommonTelephoneField(
    modifier : Modifier = Modifier,
    value : String,
    label : String,
    onValueChange : (String) -> Unit,
    shouldShowError : Boolean,
    onError : (Boolean) -> Unit,
    onFocusEvent : () -> Unit
) {
    Column(modifier = modifier.background(MaterialTheme.colors.background)) {
        // Remembered across recompositions and set from focus, so the clear icon appears only
        // while the field is focused and not empty.
        var isErrorShown by remember { mutableStateOf(false) }

        // Both are assigned exactly once on every branch below, and the non-digit check runs
        // first. With shouldShowError set, "12a" gets the non-digit message, not the length one.
        val isError: Boolean
        val errorText: String?

        if (!TextUtils.isDigitsOnly(value) && shouldShowError) {
            isError = true
            errorText = stringResource(ResourceIds.telephoneNotDigitsError)
        } else {
            // Reached only when the value is all digits. TextUtils.isDigitsOnly returns true for
            // an empty string, so "" with shouldShowError gets the length message (0 < 11).
            if (value.length < 11 && shouldShowError) {
                isError = true
                errorText = stringResource(ResourceIds.telephoneLengthError)
            } else {
                isError = false
                errorText = null
            }
        }

        // Input is cut with take(11) before it reaches the caller, so pasting 13 digits passes on
        // only the first 11.
        OutlinedTextField(
            value = value,
            onValueChange = { onValueChange(it.take(11)) },
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .fillMaxWidth()
                .height(48.dp)
                .onFocusChanged { isErrorShown = it.isFocused }
                .onFocusEvent { onFocusEvent.invoke() },
            placeholder = {
                Text(
                    text = label,
                    color = colorResource(AppColors.placeholderText)
                )
            },
            trailingIcon = {
                if (value.isNotEmpty() && isErrorShown) {
                    // Clearing goes through the same callback, so the caller's state stays the
                    // only source of the text.
                    IconButton(onClick = { onValueChange("") }) {
                        Icon(imageVector = Icons.Filled.Clear, contentDescription = null)
                    }
                }
            },
            isError = isError,
            keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Phone),
            singleLine = true,
            shape = RoundedCornerShape(8.dp),
            colors = TextFieldDefaults.outlinedTextFieldColors(
                backgroundColor = MaterialTheme.colors.background,
                focusedBorderColor = colorResource(AppColors.focusedBorder),
                unfocusedBorderColor = colorResource(AppColors.unfocusedBorder),
                errorCursorColor = colorResource(AppColors.attentionText)
            )
        )

        // A null errorText means no error, so no message row is composed.
        if (errorText != null) {
            AttentionText(text = errorText)
        }

        // Runs on every composition of this Column, so the caller gets the latest flag each time
        // the value or shouldShowError changes.
        onError.invoke(isError)
    }
}

/**
 * Draws the message in the attention color that is also used for the error cursor.
 */
@Composable
private fun AttentionText(modifier : Modifier = Modifier, text: String) {
    Text(text, modifier, color = colorResource(AppColors.attentionText))
}
