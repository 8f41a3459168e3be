/*
 * Declares the storage operations on DeviceInfo2 credentials: single insert, batch update, lookup
 * by key handle and an observable list of all of them.
 */
package app.credential5;

import androidx.lifecycle.LiveData;

import app.model.device.DeviceInfo2;

import java.util.List;

public interface Fido2CredentialDao {

    void insert(DeviceInfo2 device);

    /** All credentials, newest timestamp first. */
    LiveData<List<DeviceInfo2>> observeAll();

    void update(DeviceInfo2... devices);

    DeviceInfo2 find(String keyHandle);
}
