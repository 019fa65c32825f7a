/*
 * Schedule types a search response carries: ONCE, DAILY or WEEKLY.
 */
package com.au.melvono.safetynavi.infra.model.response.components.search

enum class TypeResponse {
    ONCE,
    DAILY,
    WEEKLY,
}
