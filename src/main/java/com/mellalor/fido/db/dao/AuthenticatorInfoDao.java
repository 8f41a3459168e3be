package com.mellalor.fido.db.dao;

/** DAO of the authenticatorInfo table; no caller reads or writes it yet. */
public interface AuthenticatorInfoDao {
}
