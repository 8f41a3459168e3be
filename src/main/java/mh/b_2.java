package mh;

import java.io.IOException;

import pg.b0_2;

/**
 * cancel is also reached from e_2 when its future is cancelled with interruption.
 */
public interface b_2<T> extends Cloneable {
    s_2<T> E() throws IOException;

    b0_2 F();

    boolean G();

    void I(d_2<T> callback);

    void cancel();

    b_2<T> clone();
}
