package com.obvivio.basic;

import android.os.Bundle;

/**
 * The app's base activity in the form its help, payment and internal screens extend: the content view
 * comes from the layout the screen gives (getLayoutId(), or getLayoutResId() as some screens name it) and
 * the launching extras reach the screen's reader (readArguments(), or parseArguments(), validateArguments(),
 * handleArguments(), readIntentExtras() as others name it). A screen that gives no layout (0, the default)
 * sets its own content; one that reads no extras overrides no reader.
 */
public abstract class BaseActivity3 extends BaseActivity {

    protected int getLayoutId() {
        return 0;
    }

    protected int getLayoutResId() {
        return 0;
    }

    protected void readArguments(Bundle bundle) {
    }

    protected void parseArguments(Bundle bundle) {
    }

    protected void validateArguments(Bundle bundle) {
    }

    protected void handleArguments(Bundle bundle) {
    }

    protected void readIntentExtras(Bundle bundle) {
    }

    /** The progress dialog, in the form these screens call it (startProgressDialog). */
    public void showProgressDialog(String title, String message, boolean cancelable) {
        startProgressDialog(title, message, cancelable);
    }

    @Override
    protected int getDefaultLayout() {
        int layout = getLayoutId();
        return layout != 0 ? layout : getLayoutResId();
    }

    @Override
    protected void extractArguments(Bundle bundle) {
        readArguments(bundle);
        parseArguments(bundle);
        validateArguments(bundle);
        handleArguments(bundle);
        readIntentExtras(bundle);
    }
}
