/*
 * Holds a device's name, model, OS and user-verification setting as strings.
 */
package com.melrario.authenticator.model

data class DeviceInfo(val name: String,val model: String,val os:String,val enabledUV:String)
