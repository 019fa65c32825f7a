/*
 * Lets OkHttp use a string-based cookie store: cookies are saved as their toString text under the
 * full URL, and are parsed back against the request URL.
 */
package net.melbetec

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

/**
 * Adapter que transforma la interfaz
 * net.melbetec.StringCookieStore en un objeto
 * okhttp3.CookieJar
 */
class CookieJarAdapter(private val store: StringCookieStore) : CookieJar {

    override fun loadForRequest(url: HttpUrl): List<Cookie> {

        return store.loadCookies(url.toString())
            .mapNotNull { headerValue ->
                Cookie.parse(url, headerValue)
            }
    }

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {

        store.saveCookies(
            url.toString(),
            cookies.map { it.toString() }
        )
    }
}
