package mg;

public final class k_2 {
    /**
     * Forwards both arguments to l_2.a unchanged.
     */
    public static final void a(t_2<?> source, Throwable error) {
        l_2.a(source, error);
    }
}
