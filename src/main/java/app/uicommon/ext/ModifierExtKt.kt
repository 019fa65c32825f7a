/*
 * Compose Modifier helpers. One adds click handling whose ripple is not clipped to the element's
 * bounds, and the other appends a modifier only when a condition holds.
 */
package app.uicommon.ext

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.ripple
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.semantics.Role

/**
 * 要素の境界で切り取られない波紋（bounded = false）を表示するクリック処理を適用する
 */
fun Modifier.clickableWithUnboundRipple(
    enabled: Boolean = true,
    onClickLabel: String? = null,
    role: Role? = null,
    onClick: () -> Unit
) = composed {
    // remember inside composed keeps one interaction source across recompositions, so press state
    // and the ripple stay tied to the same element.
    val interactionSource = remember { MutableInteractionSource() }
    val indication = ripple(bounded = false)
    this.clickable(
        interactionSource = interactionSource,
        indication = indication,
        enabled = enabled,
        onClickLabel = onClickLabel,
        role = role,
        onClick = onClick
    )
}

/**
 * 特定の条件に一致した場合のみ、Modifierを適用する
 * @receiver [Modifier]
 * @param [condition] 条件式
 * @param [modifier] 条件に一致した場合において適用される[Modifier]
 * @return [Modifier]
 */
fun Modifier.thenIf(
    condition: Boolean,
    modifier: Modifier,
): Modifier {
    // Chaining the empty Modifier leaves the receiver unchanged, so thenIf(false, m) yields this
    // and thenIf(true, m) yields this then m.
    return this then (if (condition) modifier else Modifier)
}
