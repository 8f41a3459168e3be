/*
 * Mutable single-int AnimationValue read and written through one getter and setter.
 */
package values;

import animation.AnimationValue;

public class IntValue implements AnimationValue {
    private int value;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
