/*
 * Pairs each permission kind with a fixed integer value, with UNKNOWN as zero.
 */
package com.melrario.authenticator.presentation.permissionDescription

import androidx.annotation.Keep

@Keep
enum class Permissions(val value: Int)
{
    UNKNOWN(0),
    BLUETOOTH(1),
    LOCATION(2),
    CAMERA(3);

    companion object
}
