/*
 * Mutable holder for four ints, each reached through its own getter and setter, with no logic
 * beyond its IntBase parent.
 */
package values;

public class IntQuad extends IntBase {

    /**
     * All four fields start at zero; no setter checks or limits its value.
     */
    private int first;
    private int second;
    private int third;
    private int fourth;

    public int getFirst() {
        return first;
    }

    public int getSecond() {
        return second;
    }

    public int getThird() {
        return third;
    }

    public int getFourth() {
        return fourth;
    }

    public void setFirst(int first) {
        this.first = first;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public void setThird(int third) {
        this.third = third;
    }

    public void setFourth(int fourth) {
        this.fourth = fourth;
    }
}
