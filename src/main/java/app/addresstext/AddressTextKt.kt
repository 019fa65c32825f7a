package app.addresstext

import android.text.TextUtils
import android.widget.TextView
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import app.ui.compose.AppTypography
import com.au.melvono.safetynavi.common.source.StringSource
import res.AppColors
import res.ResourceIds
import ui.compose.loading.AnimatedLoadingBox

/**
 * Shows the address resolved from [sourceResult] in a TextView.
 * A failed result shows a fallback text; a null result shows a loading box,
 * or the fallback text when [showLoading] is false.
 */
@Composable
fun AddressText(
    modifier: Modifier = Modifier,
    sourceResult: Result<StringSource>?,
    // When true (default), show a full-width loading box while sourceResult is null.
    // When false, show the fallback text instead.
    showLoading: Boolean = true
) {
    // getOrNull yields null for both a failed and a missing result.
    val source = sourceResult?.getOrNull()
    val context = LocalContext.current
    val addressColor = colorResource(AppColors.addressText)
    // Branch order matters: success, then failure, then null (loading or fallback).
    when {
        source != null -> AndroidView(
            modifier = modifier,
            factory = { ctx ->
                TextView(ctx).apply {
                    maxLines = 1
                    // Truncating at the start keeps the end of the address visible.
                    ellipsize = TextUtils.TruncateAt.START
                    textSize = 16f
                    setTextColor(addressColor.toArgb())
                }
            },
            update = { textView ->
                textView.text = source.getString(context)
            }
        )

        // Reached only when the result failed, since success is handled above.
        sourceResult != null && sourceResult.isFailure -> Text(
            modifier = modifier,
            text = stringResource(ResourceIds.addressFallback),
            color = colorResource(AppColors.addressFallbackText),
            style = AppTypography.regular16
        )

        showLoading -> AnimatedLoadingBox(modifier.fillMaxWidth())

        else -> Text(
            modifier = modifier,
            text = stringResource(ResourceIds.addressFallback),
            color = colorResource(AppColors.addressFallbackText),
            style = AppTypography.regular16
        )
    }
}
