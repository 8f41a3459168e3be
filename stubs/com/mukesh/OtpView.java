// Stand-in for com.mukesh.OtpView of android-otpview-pinview (not served here): a one-time-code entry field.
// The code uses it as the EditText it is (text, length, text watchers); the layout sets its input type and
// length. The real view draws one box per digit; this one is a plain text field.
package com.mukesh;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class OtpView extends AppCompatEditText {
    public OtpView(Context context) {
        super(context);
    }

    /**
     * Custom layout attributes such as itemCount are ignored here; the library's view reads them.
     */
    public OtpView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
