package app.appinfo.repository

/**
 * What the app holds for the signed-in account (its users, payment types and login). Clearing it
 * after a logout, login switch or account delete leaves the app to start again from login.
 */
interface AppContentsRepository {
    suspend fun refresh()

    suspend fun clearAppContents()
}
