package app.res

import com.au.melvono.safetynavi.R

/** Default values the screens pass when their caller gives none. */
object DefaultValues {
    /** Where the partner registration completion page returns to: out of the registration (its start page popped). */
    val RETURN_DESTINATION_ID: Int = R.id.destinationId

    /** The same, for the smartphone partner's confirmation when it was opened without a return destination. */
    val defaultDestinationId: Int = RETURN_DESTINATION_ID

    /** Where the area picker returns its area when the spot add/edit screen opens it. */
    val DEFAULT_MAP_FILE_NAME: Int = R.id.information_spot_add_edit_fragment

    /** Where the spot editor returns an edited spot: the entry below the spot's detail (the spot list), where the detail reads it. */
    val EditSpotViewMode: Int = R.id.information_spot_top_fragment

    /** Where the place suggestions and the free-word results return the place picked: the area picker. */
    val defaultSearchSource: Int = R.id.peltaRiaMapFragment

    /** The same, when the free-word results reopen the suggestions. */
    val defaultSearchType: Int = defaultSearchSource
}
