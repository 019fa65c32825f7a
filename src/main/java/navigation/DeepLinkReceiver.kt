package navigation

import deeplink.DeepLinkAction

/** A screen that handles the deep links its activity forwards to it (the SMS code reaches SmsSend this way). */
interface DeepLinkReceiver {
    fun onDeepLink(action: DeepLinkAction)
}
