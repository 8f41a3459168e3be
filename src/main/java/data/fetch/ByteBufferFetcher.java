/*
 * Glide DataRewinder that returns its ByteBuffer with the position reset to zero, so each reader
 * starts from the first byte. The nested factory builds one rewinder per buffer.
 */
package data.fetch;

import com.bumptech.glide.load.data.DataRewinder;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Hands out a ByteBuffer rewound to its start.
 */
public class ByteBufferFetcher implements DataRewinder<ByteBuffer> {
    private final ByteBuffer buffer;

    public ByteBufferFetcher(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public ByteBuffer rewindAndGet() {
        ((Buffer) buffer).position(0);
        return buffer;
    }

    @Override
    public void cleanup() {
        // nothing to do here
    }

    /**
     * Tells Glide it handles ByteBuffer data and wraps each buffer it is given in a new rewinder.
     */
    public static class ByteBufferFetcherFactory implements DataRewinder.Factory<ByteBuffer> {

        @Override
        public Class<ByteBuffer> getDataClass() {
            return ByteBuffer.class;
        }

        @Override
        public DataRewinder<ByteBuffer> build(ByteBuffer data) {
            return new ByteBufferFetcher(data);
        }
    }
}
