/*
 * Builds the navigation directions that leave the partner information screen. The error and icon
 * actions carry the partner in a Bundle under "partner", the same key fromBundle reads. The back
 * action carries no arguments. Callers use only the companion factories. The private data classes
 * keep the partner and build a new Bundle each time arguments is read.
 */
package com.au.melvono.safetynavi.feature.ui.registerpartner.partnerinformationregister

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartner
import java.io.Serializable
import navigation.NavigationIds

public class RegisterPartnerInformationFragmentDirections private constructor() {
    /**
     * As a data class, two of these with equal partners compare equal.
     */
    private data class ToRegisterPartnerError(
        public val partner: BffPartner
    ) : NavDirections {
        public override val actionId: Int = NavigationIds.toRegisterPartnerError

        public override val arguments: Bundle
            @Suppress("DEPRECATION")
            get() {
                val result = Bundle()
                // Parcelable is checked first, so a type that implements both interfaces is stored
                // with putParcelable. fromBundle's untyped get reads either form back.
                if (Parcelable::class.java.isAssignableFrom(BffPartner::class.java)) {
                    result.putParcelable("partner", this.partner as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(BffPartner::class.java)) {
                    result.putSerializable("partner", this.partner as Serializable)
                } else {
                    throw UnsupportedOperationException(BffPartner::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    /**
     * The Bundle is built the same way as for the error action; only actionId differs.
     */
    private data class ToRegisterPartnerIcon(
        public val partner: BffPartner
    ) : NavDirections {
        public override val actionId: Int = NavigationIds.toRegisterPartnerIcon

        public override val arguments: Bundle
            @Suppress("DEPRECATION")
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(BffPartner::class.java)) {
                    result.putParcelable("partner", this.partner as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(BffPartner::class.java)) {
                    result.putSerializable("partner", this.partner as Serializable)
                } else {
                    throw UnsupportedOperationException(BffPartner::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    public companion object {
        public fun toRegisterPartnerError(partner: BffPartner): NavDirections =
                ToRegisterPartnerError(partner)

        public fun toRegisterPartnerIcon(partner: BffPartner): NavDirections =
                ToRegisterPartnerIcon(partner)

        /**
         * ActionOnlyNavDirections supplies an empty arguments Bundle, so the destination gets no
         * partner.
         */
        public fun actionBack(): NavDirections = ActionOnlyNavDirections(NavigationIds.actionBack)
    }
}
