/*
 * Days of the week as a search response names them, Monday first.
 */
package com.au.melvono.safetynavi.infra.model.response.components.search

enum class DayOfWeekResponse {
    MONDAY,
    TUESDAY,
    WEDNESDAY,
    THURSDAY,
    FRIDAY,
    SATURDAY,
    SUNDAY,
}
