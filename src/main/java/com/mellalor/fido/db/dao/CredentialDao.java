/*
 * Declares the credentials table's reads by profile and by id, its delete and its
 * insert-or-replace. CredentialDaoImpl answers all of them with SQL.
 */
package com.mellalor.fido.db.dao;

import java.util.List;

public interface CredentialDao {
    /** The credentials of one profile that are kept on this phone (not in the HSM). */
    List<PublicKeyCredentialSource> queryByAuthIdForLocal(String authId);

    /** Null when no credential has this id. */
    PublicKeyCredentialSource findById(byte[] id);

    /**
     * Matches the row on id alone.
     */
    void delete(PublicKeyCredentialSource credential);

    /** A credential kept on this phone (not in the HSM); one with the same id is replaced. */
    void insert(PublicKeyCredentialSource credential);
}
