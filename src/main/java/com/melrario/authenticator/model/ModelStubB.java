/*
 * Declares an empty final class with no fields or methods.
 */
package com.melrario.authenticator.model;

public final class ModelStubB {
}
