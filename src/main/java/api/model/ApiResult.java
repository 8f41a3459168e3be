package api.model;

/**
 * A result value given as an array of bytes together with its status code.
 */
public interface ApiResult {

    /**
     * The status code is reported on its own, as the keep-alive checks read it.
     */
    byte[] getData();

    int getStatusCode();
}
