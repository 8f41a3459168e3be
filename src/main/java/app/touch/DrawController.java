/*
 * Front for a drawing view, passing drawing, attribute loading, measuring and touch handling on to
 * helper objects. The constructor makes one DrawState and gives it to both Drawer and
 * AttributeLoader, so attributes loaded from XML are the ones the drawer uses. Measurer holds no
 * state and receives the state on each computeSize call.
 */
package app.touch;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;

import app.drawing.AttributeLoader;
import app.drawing.Drawer;
import app.drawing.Measurer;
import app.drawing.callback.DrawCallback;
import app.drawing.state.DrawState;

public class DrawController {
    private DrawState state;
    private Drawer drawer;
    private Measurer measurer;
    private AttributeLoader attributeLoader;


    public DrawController() {
        state = new DrawState();
        drawer = new Drawer(state);
        measurer = new Measurer();
        attributeLoader = new AttributeLoader(state);
    }

    /**
     * Returns the shared state; a state created in the null branch is not handed to drawer or
     * attributeLoader.
     */
    public DrawState getState() {
        if (state == null) {
            state = new DrawState();
        }
        return state;
    }

    public void draw(Canvas canvas) {
        drawer.draw(canvas);
    }

    public void loadAttributes(Context context, AttributeSet attrs) {
        attributeLoader.load(context, attrs);
    }

    /**
     * The result pairs the computed width and height from the two measure specs.
     */
    public Pair<Integer, Integer> computeSize(int widthMeasureSpec, int heightMeasureSpec) {
        return measurer.measure(state, widthMeasureSpec, heightMeasureSpec);
    }

    public void setListener(Drawer.Listener listener) {
        drawer.setListener(listener);
    }

    public void onTouch(MotionEvent event) {
        drawer.onTouch(event);
    }

    public void setCallback(DrawCallback callback) {
        drawer.setCallback(callback);
    }
}
