package app.ui

import androidx.fragment.app.Fragment

import com.melrario.authenticator.app.help.AutoClearedProperty

/**
 * Shorthand that creates an AutoClearedProperty bound to the calling Fragment.
 */
fun <T : Any> Fragment.autoCleared() = AutoClearedProperty<T>(this)
