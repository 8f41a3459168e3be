package com.mellalor.fido.db.dao;

/** DAO of the authenticatorStatus table; no caller reads or writes it yet. */
public interface AuthenticatorStatusDao {
}
