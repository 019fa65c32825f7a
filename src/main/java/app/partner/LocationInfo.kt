package app.partner

import com.au.melvono.safetynavi.domainmodel.location.Coordinate
import com.au.melvono.safetynavi.domainmodel.partner.Accuracy
import java.time.LocalDateTime

/** One location of a partner as the map shows it (from BffLocation through LocationMapper). */
data class LocationInfo(
    val coordinate: Coordinate,
    val accuracy: Accuracy,
    val isInArea: Boolean,
    val gotAt: LocalDateTime,
)
