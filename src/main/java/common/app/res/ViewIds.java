/*
 * Gives the view ids that the screens' bindings use their own names in one Java class. Each field
 * equals the R.id entry with the same name. Renaming or removing that id in the layouts stops this
 * class from compiling. The fields hold plain ints, so a lookup with one of them still finds
 * nothing when the current layout lacks that id.
 */
package common.app.res;

import com.mellalor.wekey.R;

/**
 * The view ids the screens' bindings look up, as R holds them.
 */
public final class ViewIds {
    /**
     * Fields are kept in alphabetical order of the id name; a new id goes in its sorted place.
     */
    public static final int btn_submit = R.id.btn_submit;
    public static final int checkbox_share = R.id.checkbox_share;
    public static final int content = R.id.content;
    public static final int draw_layout = R.id.draw_layout;
    public static final int et_content = R.id.et_content;
    public static final int et_device_name = R.id.et_device_name;
    public static final int et_search = R.id.et_search;
    public static final int iv_scan = R.id.iv_scan;
    public static final int iv_setting = R.id.iv_setting;
    public static final int line = R.id.line;
    public static final int ll_about = R.id.ll_about;
    public static final int ll_dot = R.id.ll_dot;
    public static final int ll_drawer = R.id.ll_drawer;
    public static final int ll_empty = R.id.ll_empty;
    public static final int ll_feedback = R.id.ll_feedback;
    public static final int ll_help = R.id.ll_help;
    public static final int ll_logs = R.id.ll_logs;
    public static final int ll_pic = R.id.ll_pic;
    public static final int ll_rating = R.id.ll_rating;
    public static final int ll_share = R.id.ll_share;
    public static final int ll_skin = R.id.ll_skin;
    public static final int ll_storage = R.id.ll_storage;
    public static final int ll_type = R.id.ll_type;
    public static final int recyclerView = R.id.recyclerView;
    public static final int refresh_layout = R.id.refresh_layout;
    public static final int tab_layout = R.id.tab_layout;
    public static final int tv_delete = R.id.tv_delete;
    public static final int tv_end_time = R.id.tv_end_time;
    public static final int tv_len = R.id.tv_len;
    public static final int tv_logout = R.id.tv_logout;
    public static final int tv_name = R.id.tv_name;
    public static final int tv_phone_num = R.id.tv_phone_num;
    public static final int tv_plan = R.id.tv_plan;
    public static final int tv_privacy = R.id.tv_privacy;
    public static final int tv_rp = R.id.tv_rp;
    public static final int tv_select_count = R.id.tv_select_count;
    public static final int tv_service = R.id.tv_service;
    public static final int tv_skin = R.id.tv_skin;
    public static final int tv_start_time = R.id.tv_start_time;
    public static final int tv_storage = R.id.tv_storage;
    public static final int tv_time = R.id.tv_time;
    public static final int tv_type = R.id.tv_type;
    public static final int tv_user = R.id.tv_user;
    public static final int tv_version = R.id.tv_version;
    public static final int tv_workspace = R.id.tv_workspace;
    public static final int viewPager = R.id.viewPager;
}
