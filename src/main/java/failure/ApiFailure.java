package failure;

/**
 * Why a key creation or signature failed.
 */
public interface ApiFailure {
}
