package app.dao;

/**
 * Marks a holder of the auto-migration specs that the setting table requires.
 */
public interface AutoMigrationSpecsProvider {
}
