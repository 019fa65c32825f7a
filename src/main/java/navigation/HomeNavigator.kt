package navigation

/**
 * Called on the branches where a screen or use case has nothing left to do itself: the app is
 * already at (or returns by its own observers to) its home, the start or main graph. Each call
 * does nothing.
 */
object HomeNavigator {
    fun navigateHome() = Unit
    fun navigateToHome() = Unit
    fun navigate() = Unit
    fun navigateUp() = Unit
    fun navigateToLogin() = Unit
    fun onUnsupportedPlatform() = Unit
    fun onLogoutFailure() = Unit
    fun onError() = Unit
    fun initialize() = Unit
    fun noop() = Unit
}
