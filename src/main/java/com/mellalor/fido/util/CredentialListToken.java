/*
 * A Gson type token that keeps the generic type List<? extends AuthenticatorEntity> for JSON
 * parsing.
 */
package com.mellalor.fido.util;

import app.auth.common.entity.AuthenticatorEntity;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class CredentialListToken extends TypeToken<List<? extends AuthenticatorEntity>> {
}
