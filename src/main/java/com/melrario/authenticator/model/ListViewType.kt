package com.melrario.authenticator.model

/**
 * List of views which are going to be shown on credentials page.
 */
enum class ListViewType(val value: Int) {
    HEADER(0), ITEM(1);

    companion object {
        /**
         * Maps a stored int back to its type; returns null for any unknown value.
         */
        fun ofValue(value: Int): ListViewType? {
            for (type in values()) {
                if (type.value == value)
                    return type
            }
            return null
        }
    }
}
