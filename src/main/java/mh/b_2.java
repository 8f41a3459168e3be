package mh;

import java.io.IOException;

import okhttp3.Request;

/**
 * cancel is also reached from e_2 when its future is cancelled with interruption.
 */
public interface b_2<T> extends Cloneable {
    retrofit2.Response<T> E() throws IOException;

    Request F();

    boolean G();

    void I(d_2<T> callback);

    void cancel();

    b_2<T> clone();
}
