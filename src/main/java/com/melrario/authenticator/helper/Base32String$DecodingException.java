/*
 * Checked exception with no members of its own, extending Exception directly.
 */
package com.melrario.authenticator.helper;

public class Base32String$DecodingException extends Exception {
}
