/*
 * The getter reads the property on every access, so a later change applies at once. trimEnd
 * removes any number of trailing slashes.
 */
package com.base.core

/**
 * Where the WeKey API lives. The system property "wekey.baseUrl" points the app at another
 * server (such as the stand-in in stubs/); the value has no trailing slash, since callers append
 * paths that start with one.
 */
object ApiConfig {
    val baseUrl: String
        get() = System.getProperty("wekey.baseUrl", "https://wekey.api.example").trimEnd('/')
}
