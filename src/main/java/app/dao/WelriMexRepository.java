/*
 * Declares storage operations for SecurityKeyRecord: insert many, delete all, update one, observe
 * one, and fetch one.
 */
package app.dao;

import androidx.lifecycle.LiveData;

import activitylog.SecurityKeyRecord;

public interface WelriMexRepository {

  void insertAll(SecurityKeyRecord... keyRecord);

  void deleteAll();

  void update(SecurityKeyRecord rec);

  LiveData<SecurityKeyRecord> observe();

  SecurityKeyRecord getFirst();
}
