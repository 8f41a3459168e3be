/*
 * Gives selected layout ids their own names in one Java class. Each field holds the value of the
 * R.layout entry with the same name, so code can refer to these layouts through common.app.res.
 */
package common.app.res;

import com.mellalor.wekey.R;

/**
 * The layouts the screens' bindings inflate, as R holds them.
 */
public final class LayoutIds {
    public static final int about_activity = R.layout.about_activity;
    public static final int account_info_activity = R.layout.account_info_activity;
    public static final int account_list_activity = R.layout.account_list_activity;
    public static final int activity_logs_activity = R.layout.activity_logs_activity;
    public static final int authenticator_info_activity = R.layout.authenticator_info_activity;
    public static final int feedback_activity = R.layout.feedback_activity;
    public static final int authenticator_fragment = R.layout.authenticator_fragment;
    public static final int home_activity = R.layout.home_activity;
    public static final int cert_fragment = R.layout.cert_fragment;
}
