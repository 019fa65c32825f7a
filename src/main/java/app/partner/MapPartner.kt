package app.partner

import com.au.melvono.safetynavi.domainmodel.partner.UserIcon

/** A partner on the map: its icon and its locations, oldest first as the server lists them. */
data class MapPartner(
    val icon: UserIcon,
    val locations: List<LocationInfo>,
)
