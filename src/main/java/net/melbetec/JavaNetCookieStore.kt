package net.melbetec

import java.net.CookieManager
import java.net.CookieStore
import java.net.HttpCookie
import java.net.URI

/**
 * Implementación de [StringCookieStore] basada en el CookieStore de java.net.
 * Por defecto utiliza un CookieStore en memoria.
 */
class JavaNetCookieStore(
    // Valor por defecto usado cuando no se proporciona otro.
    // NOTA: no persiste cookies tras reiniciar la app.
    private val cookieStore: CookieStore = CookieManager().cookieStore
) : StringCookieStore {

    override fun loadCookies(url: String): List<String> {

        // URI(url) throws URISyntaxException on a malformed url; get returns stored cookies
        // matching that URI's domain and path.
        return cookieStore.get(URI(url)).map { cookie ->
            // Convierte la cookie almacenada a su representación en texto.
            cookie.toString()
        }
    }

    override fun saveCookies(
        url: String,
        cookies: List<String>
    ) {

        cookies.forEach { cookieString ->

            // Convierte el String (formato Set-Cookie) en objetos HttpCookie.
            HttpCookie.parse(cookieString).forEach { cookie ->

                // Registra la cookie en el CookieStore.
                cookieStore.add(
                    URI(url),
                    cookie
                )
            }
        }
    }
}
