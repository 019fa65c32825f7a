package ui.navigation

/**
 * Marks a screen that covers the whole window: while one is on top, MainActivity hides the bottom
 * tab bar (BottomNavigationSharedViewModel).
 */
interface ScreenNavigator
