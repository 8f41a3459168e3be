package com.mellalor.fidoclient.db.dao;

/** DAO of the PairInfo table; its callers only open it. */
public interface PairInfoDao {
}
