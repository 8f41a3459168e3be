package api.model;

/**
 * A result value given as an array of bytes together with its length.
 */
public interface ApiResult {

    /**
     * Length is reported on its own; nothing here ties it to getData().length.
     */
    byte[] getData();

    int getLength();
}
