package com.obvivio.basic;

import android.os.Bundle;

/**
 * The app's base activity in the form its older screens extend: the content view comes from
 * getLayoutId(), the launching extras reach readExtras(), and setUpToolbar() runs once the content
 * view is set.
 */
public abstract class BaseActivity2 extends BaseActivity {

    protected abstract int getLayoutId();

    protected abstract void readExtras(Bundle b);

    protected abstract void setUpToolbar();

    @Override
    protected int getDefaultLayout() {
        return getLayoutId();
    }

    @Override
    protected void extractArguments(Bundle bundle) {
        readExtras(bundle);
    }

    @Override
    protected void onContentViewReady() {
        super.onContentViewReady();
        setUpToolbar();
    }
}
