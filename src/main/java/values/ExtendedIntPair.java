/*
 * Adds a third settable int to PositionHolder's two.
 */
package values;

public class ExtendedIntPair extends PositionHolder {

    private int third;

    public int getThird() {
        return third;
    }

    public void setThird(int third) {
        this.third = third;
    }
}
