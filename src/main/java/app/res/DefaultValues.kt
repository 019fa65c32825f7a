package app.res

import com.au.melvono.safetynavi.R

/** Default values the screens pass when their caller gives none. */
object DefaultValues {
    /** Where the partner registration completion page returns to: out of the registration (its start page popped). */
    val RETURN_DESTINATION_ID: Int = R.id.destinationId

    /** The same, for the smartphone partner's confirmation when it was opened without a return destination. */
    val defaultDestinationId: Int = RETURN_DESTINATION_ID
}
