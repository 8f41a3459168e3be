/*
 * Holds a fixed set of flags and numeric settings plus a key identity, given either as a raw hash
 * or as a string key, with a Builder that gathers the values and picks the matching constructor.
 * Equality and hashing cover every field, including the optional string key, so options built from
 * a key differ from options built from the same hash value, because the latter have a null key.
 * The getters expose every setting except the string key.
 */
package app.navigation

import androidx.navigation.NavDestination

class NavOptions(
    private val isEnabled: Boolean,
    private val isLogging: Boolean,
    private val keyHash: Int,
    private val isCompress: Boolean,
    private val isStrict: Boolean,
    private val retries: Int,
    private val size: Int,
    private val limit: Int,
    private val interval: Int,
) {

    /**
     * Set only by the secondary constructor; it stays null when a raw hash is given and is read
     * only by equals and hashCode.
     */
    private var key: String? = null

    /**
     * Derives keyHash from the hash of the route string that NavDestination.createRoute builds
     * from key, so equal keys give equal keyHash.
     */
    constructor(
        enabled: Boolean, logging: Boolean,
        key: String?, compress: Boolean, strict: Boolean,
        retries: Int, size: Int, limit: Int, interval: Int
    ) : this(
        enabled,
        logging,
        NavDestination.createRoute(key).hashCode(),
        compress,
        strict,
        retries,
        size,
        limit,
        interval
    ) {
        this.key = key
    }

    override fun equals(obj: Any?): Boolean {
        if (this === obj) return true
        if (obj == null || javaClass != obj.javaClass) return false
        val other = obj as NavOptions
        // True only when all ten fields match; any single difference returns false.
        return !(isEnabled != other.isEnabled ||
                isLogging != other.isLogging ||
                keyHash != other.keyHash ||
                key != other.key ||
                isCompress != other.isCompress ||
                isStrict != other.isStrict ||
                retries != other.retries ||
                size != other.size ||
                limit != other.limit ||
                interval != other.interval)
    }

    /**
     * Folds the same fields that equals compares, using the usual 31 multiplier, booleans as 1 or
     * 0 and a null key as 0. For example, enabled true and logging false give 1, then 31, then 961
     * plus keyHash. Int overflow wraps silently.
     */
    override fun hashCode(): Int {
        var iContent = if (isEnabled) 1 else 0
        iContent = 31 * iContent + if (isLogging) 1 else 0
        iContent = 31 * iContent + keyHash
        iContent = 31 * iContent + (key?.hashCode() ?: 0)
        iContent = 31 * iContent + if (isCompress) 1 else 0
        iContent = 31 * iContent + if (isStrict) 1 else 0
        iContent = 31 * iContent + retries
        iContent = 31 * iContent + size
        iContent = 31 * iContent + limit
        iContent = 31 * iContent + interval
        return iContent
    }

    fun getRetries() = retries
    fun getSize() = size
    fun getLimit() = limit
    fun getInterval() = interval
    fun getKeyHash() = keyHash
    fun isCompress() = isCompress
    fun isEnabled() = isEnabled
    fun isStrict() = isStrict
    fun isLogging() = isLogging

    class Builder {
        private var isEnabled = false
        private var isLogging = false
        /**
         * Unset numbers stay -1 and flags stay false until a setter runs.
         */
        private var keyHash = -1
        private var key: String? = null
        private var isStrict = false
        private var isCompress = false
        private var size = -1
        private var limit = -1
        private var interval = -1
        private var retries = -1

        /**
         * A non-null key goes through the secondary constructor, which recomputes keyHash and
         * ignores the stored -1; otherwise the stored keyHash is used and key stays null.
         */
        fun build(): app.navigation.NavOptions {
            return if (key != null) {
                app.navigation.NavOptions(
                    isEnabled,
                    isLogging,
                    key!!,
                    isCompress,
                    isStrict,
                    retries,
                    size,
                    limit,
                    interval
                )
            } else {
                app.navigation.NavOptions(
                    isEnabled,
                    isLogging,
                    keyHash,
                    isCompress,
                    isStrict,
                    retries,
                    size,
                    limit,
                    interval
                )
            }
        }

        /**
         * setKeyHash and setKey clear each other, so the last call wins; each also overwrites
         * compress and strict.
         */
        fun setKeyHash(keyHash: Int, compress: Boolean, strict: Boolean = false): Builder {
            this.keyHash = keyHash
            key = null
            this.isStrict = strict
            this.isCompress = compress
            return this
        }

        /**
         * A null key leaves key null and keyHash at -1, so build passes -1 as the hash.
         */
        fun setKey(key: String?, compress: Boolean, strict: Boolean): Builder {
            this.key = key
            keyHash = -1
            this.isStrict = strict
            this.isCompress = compress
            return this
        }

        /**
         * Each of these setters stores one value and returns the same builder for chaining.
         */
        fun setSize(size: Int): Builder {
            this.size = size
            return this
        }

        fun setLimit(limit: Int): Builder {
            this.limit = limit
            return this
        }

        fun setEnabled(enabled: Boolean): Builder {
            this.isEnabled = enabled
            return this
        }

        fun setInterval(interval: Int): Builder {
            this.interval = interval
            return this
        }

        fun setRetries(retries: Int): Builder {
            this.retries = retries
            return this
        }

        fun setLogging(logging: Boolean): Builder {
            this.isLogging = logging
            return this
        }
    }
}
