/*
 * Mirrors view ids from R.id as public static final int fields: one flat set on the class itself
 * and a second set in the nested Id class. Each field is set from the R.id field of the same name
 * when its class initializes. Both classes have private constructors, so they are used only
 * through their static fields.
 */
package com.obvivio.basic;

/** ViewIds: the view ids that its callers name, standing in for R. */
public final class ViewIds {
    /**
     * Each value equals its R.id counterpart, so renaming or removing an R.id entry stops the
     * matching line here from compiling.
     */
    public static final int btn_action = R.id.btn_action;
    public static final int btn_connect = R.id.btn_connect;
    public static final int btn_debug = R.id.btn_debug;
    public static final int btn_device_status = R.id.btn_device_status;
    public static final int btn_disconnect = R.id.btn_disconnect;
    public static final int btn_fetch_day_zero = R.id.btn_fetch_day_zero;
    public static final int btn_mode_switch = R.id.btn_mode_switch;
    public static final int btn_set_name = R.id.btn_set_name;
    public static final int btn_set_target_steps = R.id.btn_set_target_steps;
    public static final int btn_set_time = R.id.btn_set_time;
    public static final int btn_start_sync = R.id.btn_start_sync;
    public static final int btn_stop_sync = R.id.btn_stop_sync;
    public static final int btn_time_format = R.id.btn_time_format;
    public static final int btn_unit_switch = R.id.btn_unit_switch;
    /**
     * Fields in each group are in alphabetical order by name, so a new id is easiest to find when
     * added at its sorted position.
     */
    public static final int et_device_name = R.id.et_device_name;
    public static final int et_steps = R.id.et_steps;
    public static final int feedback_layout = R.id.feedback_layout;
    public static final int fl_fragment_container = R.id.fl_fragment_container;
    /**
     * Because every field is final, no code can reassign these after class initialization.
     */
    public static final int ib_next_day = R.id.ib_next_day;
    public static final int ib_previous_day = R.id.ib_previous_day;
    public static final int ib_sync = R.id.ib_sync;
    public static final int ib_toggle_info = R.id.ib_toggle_info;
    public static final int iv_card_icon = R.id.iv_card_icon;
    public static final int iv_device = R.id.iv_device;
    public static final int ll_info = R.id.ll_info;
    public static final int pb_connecting = R.id.pb_connecting;
    public static final int pb_sync = R.id.pb_sync;
    public static final int rl_status_card = R.id.rl_status_card;
    public static final int rl_synced_card = R.id.rl_synced_card;
    public static final int sb_target = R.id.sb_target;
    public static final int tv_card_message = R.id.tv_card_message;
    public static final int tv_card_title = R.id.tv_card_title;
    public static final int tv_date = R.id.tv_date;
    public static final int tv_device_address = R.id.tv_device_address;
    public static final int tv_device_name = R.id.tv_device_name;
    public static final int tv_feedback = R.id.tv_feedback;
    public static final int tv_last_sync = R.id.tv_last_sync;
    public static final int tv_status = R.id.tv_status;
    public static final int tv_status_title = R.id.tv_status_title;
    public static final int tv_target_value = R.id.tv_target_value;

    /** The view ids under ViewIds.Id. */
    public static final class Id {
        /**
         * Id holds a separate group, and none of its names appear among the outer fields. So
         * ViewIds.toolbar does not exist, and callers must write ViewIds.Id.toolbar.
         */
        public static final int address_list = R.id.address_list;
        public static final int btn_add_address = R.id.btn_add_address;
        public static final int btn_cart_empty = R.id.btn_cart_empty;
        public static final int btn_shopify_add_new_address = R.id.btn_shopify_add_new_address;
        public static final int btn_shopify_make_payment = R.id.btn_shopify_make_payment;
        public static final int cart_list = R.id.cart_list;
        public static final int cl_address_error = R.id.cl_address_error;
        public static final int cl_address_layout = R.id.cl_address_layout;
        public static final int iv_address_icon = R.id.iv_address_icon;
        public static final int list = R.id.list;
        public static final int ll_address_progress = R.id.ll_address_progress;
        public static final int ll_cart_actions = R.id.ll_cart_actions;
        public static final int ll_empty_cart = R.id.ll_empty_cart;
        public static final int pb_cart = R.id.pb_cart;
        public static final int root = R.id.root;
        public static final int toolbar = R.id.toolbar;
        public static final int tv_add_address = R.id.tv_add_address;
        public static final int tv_address_sub_title = R.id.tv_address_sub_title;
        public static final int tv_details = R.id.tv_details;
        public static final int tv_empty_extra = R.id.tv_empty_extra;
        public static final int view_shadow_bottom = R.id.view_shadow_bottom;
        public static final int view_shadow_top = R.id.view_shadow_top;

        /**
         * Private and empty, so Id cannot be instantiated outside ViewIds. It serves only as a
         * namespace for its constants.
         */
        private Id() {
        }
    }

    /**
     * The private constructor stops ViewIds from being instantiated elsewhere, so the class is
     * reached only through its static fields.
     */
    private ViewIds() {
    }
}
