package ui.pager.indicator;

import android.view.View;

import java.util.concurrent.atomic.AtomicInteger;

public class ViewIdGenerator {

    private static final AtomicInteger nextId = new AtomicInteger(1);

    //Generate a value suitable for use in setId(int).
    //@return a generated ID value.
    public static int generateId() {
        return View.generateViewId();
    }
}
