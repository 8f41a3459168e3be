/*
 * Checked exception that adds no fields or constructors beyond those inherited from Exception.
 */
package com.melrario.authenticator.fido;

public class FidoException extends Exception {
}
