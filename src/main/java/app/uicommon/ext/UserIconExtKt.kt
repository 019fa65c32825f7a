/*
 * Maps each UserIcon value to two IconResources IDs, a label and a description. Both whens list
 * every value with no else branch, so adding a UserIcon value needs a new branch in each function
 * before the code compiles.
 */
package app.uicommon.ext

import res.IconResources
import com.au.melvono.safetynavi.domainmodel.partner.UserIcon

/**
 * TYPE1 to TYPE10 each map to their numbered label, for example TYPE4 gives iconLabelType4. OTHER
 * maps to iconLabelOther.
 */
fun UserIcon.iconLabelRes(): Int = when (this) {
    UserIcon.TYPE1 -> IconResources.iconLabelType1
    UserIcon.TYPE2 -> IconResources.iconLabelType2
    UserIcon.TYPE3 -> IconResources.iconLabelType3
    UserIcon.TYPE4 -> IconResources.iconLabelType4
    UserIcon.TYPE5 -> IconResources.iconLabelType5
    UserIcon.TYPE6 -> IconResources.iconLabelType6
    UserIcon.TYPE7 -> IconResources.iconLabelType7
    UserIcon.TYPE8 -> IconResources.iconLabelType8
    UserIcon.TYPE9 -> IconResources.iconLabelType9
    UserIcon.TYPE10 -> IconResources.iconLabelType10
    UserIcon.OTHER -> IconResources.iconLabelOther
}

/**
 * Follows the same value order as iconLabelRes but returns description resources, for example
 * TYPE3 gives iconDescriptionType3.
 */
fun UserIcon.iconDescriptionRes(): Int = when (this) {
    UserIcon.TYPE1 -> IconResources.iconDescriptionType1
    UserIcon.TYPE2 -> IconResources.iconDescriptionType2
    UserIcon.TYPE3 -> IconResources.iconDescriptionType3
    UserIcon.TYPE4 -> IconResources.iconDescriptionType4
    UserIcon.TYPE5 -> IconResources.iconDescriptionType5
    UserIcon.TYPE6 -> IconResources.iconDescriptionType6
    UserIcon.TYPE7 -> IconResources.iconDescriptionType7
    UserIcon.TYPE8 -> IconResources.iconDescriptionType8
    UserIcon.TYPE9 -> IconResources.iconDescriptionType9
    UserIcon.TYPE10 -> IconResources.iconDescriptionType10
    UserIcon.OTHER -> IconResources.iconDescriptionOther
}
