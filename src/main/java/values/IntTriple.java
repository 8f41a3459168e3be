/*
 * Mutable three-int value that can be used wherever an AnimationValue is expected.
 */
package values;

import animation.AnimationValue;

public class IntTriple implements AnimationValue {
    /**
     * Fields start at zero and change only through the setters below.
     */
    private int first;
    private int second;
    private int third;

    public int getSecond() {
        return second;
    }

    public int getThird() {
        return third;
    }

    public int getFirst() {
        return first;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public void setThird(int third) {
        this.third = third;
    }

    public void setFirst(int first) {
        this.first = first;
    }
}
