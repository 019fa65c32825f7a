package net.melbetec

/**
 * Cookies kept as their header text per URL, for [CookieJarAdapter].
 */
interface StringCookieStore {
    fun loadCookies(url: String): List<String>

    fun saveCookies(url: String, cookies: List<String>)
}
