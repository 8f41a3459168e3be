package common.app.res;

import com.mellalor.wekey.R;

/**
 * The view ids the screens' bindings look up, as R holds them.
 */
public final class ViewIds {
    public static final int btn_submit = R.id.btn_submit;
    public static final int checkbox_share = R.id.checkbox_share;
    public static final int content = R.id.content;
    public static final int draw_layout = R.id.draw_layout;
    public static final int et_content = R.id.et_content;
    public static final int et_device_name = R.id.et_device_name;
    public static final int iv_scan = R.id.iv_scan;
    public static final int iv_setting = R.id.iv_setting;
    public static final int line = R.id.line;
    public static final int ll_about = R.id.ll_about;
    public static final int ll_dot = R.id.ll_dot;
    public static final int ll_drawer = R.id.ll_drawer;
    public static final int ll_feedback = R.id.ll_feedback;
    public static final int ll_help = R.id.ll_help;
    public static final int ll_pic = R.id.ll_pic;
    public static final int ll_rating = R.id.ll_rating;
    public static final int ll_share = R.id.ll_share;
    public static final int ll_type = R.id.ll_type;
    public static final int tab_layout = R.id.tab_layout;
    public static final int tv_len = R.id.tv_len;
    public static final int tv_logout = R.id.tv_logout;
    public static final int tv_privacy = R.id.tv_privacy;
    public static final int tv_select_count = R.id.tv_select_count;
    public static final int tv_service = R.id.tv_service;
    public static final int tv_type = R.id.tv_type;
    public static final int tv_version = R.id.tv_version;
    public static final int viewPager = R.id.viewPager;
}
