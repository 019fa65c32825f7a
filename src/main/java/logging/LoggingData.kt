/*
 * Holds one sample: coordinate, its accuracy and the battery level.
 */
package logging

import com.au.melvono.safetynavi.domainmodel.location.Coordinate

data class LoggingData (val coord: Coordinate, val accuracy: Float, val batteryLevel: Int)
