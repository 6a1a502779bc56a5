package com.obvivio.basic;

/**
 * The base of the app's small dialog-styled screens (the rate-app prompt, the internal testing
 * screen): the layout from getLayoutId(), the extras to readArguments() or readIntentExtras(), then
 * the views found (bindViews), set up (initViews, setupViews) and given their click listeners
 * (bindClickListeners), in that order.
 */
public abstract class BaseDialogActivity extends BaseActivity3 {

    protected void setupViews() {
    }

    protected void bindClickListeners() {
    }

    @Override
    protected void onContentViewReady() {
        bindViews();
        initViews();
        setupViews();
        bindClickListeners();
    }
}
