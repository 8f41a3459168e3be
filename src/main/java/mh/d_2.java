package mh;

/**
 * a receives failures as a Throwable and b receives a retrofit2.Response. In e_2, b can still fail a
 * future when d() is false.
 */
public interface d_2<T> {
    void a(b_2<T> call, Throwable t);

    void b(b_2<T> call, retrofit2.Response<T> response);
}
