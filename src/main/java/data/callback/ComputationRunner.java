package data.callback;

/**
 * Runs computations and hands back their results.
 */
public interface ComputationRunner {
    /**
     * Runs the given computation.
     *
     * @return the result of the given computation
     */
    <T> T execute(Computation<T> fn);


    /**
     * A no-argument computation that yields one result of type T.
     */
    interface Computation<T> {
        T compute();
    }
}
