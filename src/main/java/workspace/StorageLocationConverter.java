/*
 * Converts a StorageLocation to its integer code and back through the companion's ofValue; a null
 * location is written as NOT_SPECIFIED's code.
 */
package workspace;

import com.melrario.authenticator.domain.StorageLocation;

/**
 * Stores a StorageLocation as its integer code.
 */
public final class StorageLocationConverter {
    public static int toValue(StorageLocation location) {
        return location == null ? StorageLocation.NOT_SPECIFIED.getValue() : location.getValue();
    }

    public static StorageLocation fromValue(int value) {
        return StorageLocation.Companion.ofValue(value);
    }
}
