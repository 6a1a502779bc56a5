package com.obvivio.basic;

import android.os.Bundle;
import android.view.View;

/**
 * Base of the older payment screens' fragments (PaymentModesFragment): the app's base fragment
 * (BaseFragment2) with its argument and view hooks under the names these fragments give them,
 * initData for the arguments and prepareFragment once the views are bound.
 */
public abstract class PaymentBaseFragment extends BaseFragment2 {

    protected abstract void initData(Bundle args);

    protected abstract void prepareFragment();

    @Override
    protected void readArguments(Bundle bundle) {
        initData(bundle);
    }

    @Override
    protected void setupViews(View view) {
        prepareFragment();
    }
}
