package validation

import com.au.melvono.safetynavi.domainmodel.partner.UserIcon

/** An icon is valid once one of the listed icons is chosen (OTHER is the "none chosen" value). */
object IconValidator {
    fun isValid(icon: UserIcon): Boolean = icon != UserIcon.OTHER
}
