/*
 * Names the kinds of campaign in the news domain, including All and UNKNOWN.
 */
package com.au.melvono.safetynavi.domainmodel.news

enum class CampaignType {
    PUSH_NOTIFICATION,
    IN_APP_MESSAGE,
    WEB_MESSAGE,
    All,
    UNKNOWN,
}
