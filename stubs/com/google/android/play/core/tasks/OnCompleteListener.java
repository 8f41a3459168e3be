// Stand-in for com.google.android.play.core.tasks.OnCompleteListener of Play Core 1.x (com.google.android.play:core,
// not served here; the served review 2.x has another API).
package com.google.android.play.core.tasks;

public interface OnCompleteListener<ResultT> {
    void onComplete(Task<ResultT> task);
}
