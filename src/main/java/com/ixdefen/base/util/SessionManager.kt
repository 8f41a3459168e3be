/*
 * Acts as OkHttp's cookie jar. Cookies are kept by name only, so a later cookie with the same name
 * replaces the earlier one whatever its domain or path. clear empties the jar.
 */
package com.ixdefen.base.util

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

/**
 * The signed-in session: the cookies the server sets at login, sent with every later call.
 */
object SessionManager : CookieJar {
    private val cookies = mutableMapOf<String, Cookie>()

    @Synchronized
    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        cookies.forEach { this.cookies[it.name] = it }
    }

    @Synchronized
    override fun loadForRequest(url: HttpUrl): List<Cookie> = cookies.values.filter { it.matches(url) }

    @JvmStatic
    @Synchronized
    fun clear() = cookies.clear()
}
