/*
 * Glide Resource that wraps a byte array. Its size is the array length, and it returns the same
 * array on every get.
 */
package data.fetch;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.util.Preconditions;

/**
 * Wraps a byte array as a resource.
 */
public class ByteArrayFetcher implements Resource<byte[]> {
    private final byte[] bytes;

    public ByteArrayFetcher(byte[] bytes) {
        // A null array is rejected here, so getSize and get never meet null.
        this.bytes = Preconditions.checkNotNull(bytes);
    }

    @Override
    public int getSize() {
        return bytes.length;
    }

    @Override
    public byte[] get() {
        return bytes;
    }

    /**
     * The array is not pooled, so no release work is needed.
     */
    @Override
    public void recycle() {
        // nothing to do here
    }

    @Override
    public Class<byte[]> getResourceClass() {
        return byte[].class;
    }
}
