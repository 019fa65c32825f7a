/*
 * Maps each Accuracy level to an IconResources id, one function for its label and one for its
 * description. Each when is exhaustive, so a new enum value won't compile until both functions map
 * it.
 */
package app.uicommon.ext

import res.IconResources
import com.au.melvono.safetynavi.domainmodel.partner.Accuracy

fun Accuracy.getAccuracyLabelRes(): Int = when (this) {
    Accuracy.HIGH -> IconResources.accuracyHigh
    Accuracy.MIDDLE -> IconResources.accuracyMiddle
    Accuracy.LOW -> IconResources.accuracyLow
}

fun Accuracy.getAccuracyDescriptionRes(): Int = when (this) {
    Accuracy.HIGH -> IconResources.accuracyHighDescription
    Accuracy.MIDDLE -> IconResources.accuracyMiddleDescription
    Accuracy.LOW -> IconResources.accuracyLowDescription
}
