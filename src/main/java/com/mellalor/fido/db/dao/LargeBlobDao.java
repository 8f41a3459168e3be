package com.mellalor.fido.db.dao;

/** DAO of the largeBlob table; no caller reads or writes it yet. */
public interface LargeBlobDao {
}
