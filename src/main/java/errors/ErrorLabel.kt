/*
 * Pairs an optional title with a required message, both StringSource values.
 */
package errors

import com.au.melvono.safetynavi.common.source.StringSource

data class ErrorLabel(
    val title: StringSource?,
    val message: StringSource,
)
