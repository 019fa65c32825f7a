/*
 * Partner types read from a server response: NORMAL or BCP.
 */
package com.au.melvono.safetynavi.infra.model.response.components.partner

enum class PartnerType {
    NORMAL,
    BCP,
}
