package com.mellalor.fido.db.dao;

/** DAO of the tokenInfo table; no caller reads or writes it yet. */
public interface TokenInfoDao {
}
