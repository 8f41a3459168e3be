/*
 * Mutable two-int AnimationValue whose fields start at zero. ExtendedIntPair extends it with a
 * third value.
 */
package values;

import animation.AnimationValue;

public class PositionHolder implements AnimationValue{
    private int first;
    private int second;

    public int getSecond() {
        return second;
    }

    public int getFirst() {
        return first;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public void setFirst(int first) {
        this.first = first;
    }
}
