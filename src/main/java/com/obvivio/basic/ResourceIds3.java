package com.obvivio.basic;

/** ResourceIds3: the view ids that its callers name, standing in for R. */
public final class ResourceIds3 {
    public static final int action_report_issue = R.id.action_report_issue;
    public static final int action_track = R.id.action_track;
    public static final int app_bar = R.id.app_bar;
    public static final int bottom_divider = R.id.bottom_divider;
    public static final int btn_anchor = R.id.btn_anchor;
    public static final int btn_cart = R.id.btn_cart;
    public static final int btn_info_close = R.id.btn_info_close;
    public static final int btn_left = R.id.btn_left;
    public static final int btn_recipe_no = R.id.btn_recipe_no;
    public static final int btn_recipe_yes = R.id.btn_recipe_yes;
    public static final int btn_right = R.id.btn_right;
    public static final int btn_status_action = R.id.btn_status_action;
    public static final int cl_coordinator = R.id.cl_coordinator;
    public static final int cl_food_picker = R.id.cl_food_picker;
    public static final int collapsing_toolbar = R.id.collapsing_toolbar;
    public static final int fab_submit = R.id.fab_submit;
    public static final int food_fragment_container = R.id.food_fragment_container;
    public static final int indicator = R.id.indicator;
    public static final int iv_header = R.id.iv_header;
    public static final int iv_status_icon = R.id.iv_status_icon;
    public static final int join_button = R.id.join_button;
    public static final int ll_cart = R.id.ll_cart;
    public static final int member_initial = R.id.member_initial;
    public static final int member_name = R.id.member_name;
    public static final int menu_unit_kg = R.id.menu_unit_kg;
    public static final int menu_unit_lbs = R.id.menu_unit_lbs;
    public static final int pager = R.id.pager;
    public static final int progress_container = R.id.progress_container;
    public static final int quantity_fragment_container = R.id.quantity_fragment_container;
    public static final int root_layout = R.id.root_layout;
    public static final int rv_daily_summary = R.id.rv_daily_summary;
    public static final int status_card = R.id.status_card;
    public static final int toolbar = R.id.toolbar;
    public static final int tos_checkbox = R.id.tos_checkbox;
    public static final int tv_cart_label = R.id.tv_cart_label;
    public static final int tv_header_title = R.id.tv_header_title;
    public static final int tv_status_subtitle = R.id.tv_status_subtitle;
    public static final int tv_status_title = R.id.tv_status_title;
    public static final int tv_subtitle = R.id.tv_subtitle;

    private ResourceIds3() {
    }
}
