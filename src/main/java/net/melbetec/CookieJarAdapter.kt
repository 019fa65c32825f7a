package net.melbetec

import ao.m_2
import ao.n_2
import ao.v_2

/**
 * Adapter que transforma la interfaz
 * net.melbetec.StringCookieStore en un objeto
 * ao.n_2
 */
class CookieJarAdapter(private val store: StringCookieStore) : n_2 {

    override fun a(url: v_2): List<m_2> {

        return store.loadCookies(url.toString())
            .mapNotNull { headerValue ->
                m_2.j.c(url, headerValue)
            }
    }

    override fun b(url: v_2, cookies: List<m_2>) {

        store.saveCookies(
            url.toString(),
            cookies.map { it.toString() }
        )
    }
}
