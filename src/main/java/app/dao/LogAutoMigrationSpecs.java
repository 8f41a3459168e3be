/*
 * Its static getRequiredAutoMigrationSpecs method returns an empty list, so it declares no specs.
 */
package app.dao;

import java.util.Collections;
import java.util.List;

public final class LogAutoMigrationSpecs implements RequiredConvertersProvider {
  public static List<Class<?>> getRequiredAutoMigrationSpecs() {
    return Collections.emptyList();
  }
}
