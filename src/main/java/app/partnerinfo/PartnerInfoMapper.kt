/*
 * Builds a MapPartner from the partner icon and each converted history location.
 */
package app.partnerinfo

import app.partnership.BffHistoriesLocations
import app.partner.MapPartner

fun BffHistoriesLocations.toPartnerInfo():MapPartner{
    val partner = summary.partner.icon
    return MapPartner(partner, locations.map{it.toLocation()})
}
