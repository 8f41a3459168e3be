package app.dao;

/**
 * Marks a holder of the auto-migration specs that the log tables require.
 */
public interface RequiredConvertersProvider {
}
