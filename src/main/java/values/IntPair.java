/*
 * Mutable holder for two ints with plain getters and setters.
 */
package values;

public class IntPair extends IntBase {
    /**
     * Both fields start at zero until a setter is called.
     */
    private int first;
    private int second;

    public int getFirst() {
        return first;
    }

    public int getSecond() {
        return second;
    }

    public void setFirst(int first) {
        this.first = first;
    }

    public void setSecond(int second) {
        this.second = second;
    }

}
