package com.obvivio.basic.diy.view.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obvivio.basic.R;

/**
 * Shows a loading state inside a screen's loading container: a spinner, and with showMessage the
 * "please wait" text below it. Hiding empties and hides the container again.
 */
public final class LoadingHelper {

    private LoadingHelper() {
    }

    public static void showLoading(Context context, LinearLayout container) {
        showLoading(context, container, true);
    }

    public static void showLoading(Context context, LinearLayout container, boolean showMessage) {
        if (container == null) {
            return;
        }
        container.removeAllViews();
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER);
        container.addView(new ProgressBar(context));
        if (showMessage) {
            TextView message = new TextView(context);
            message.setGravity(Gravity.CENTER);
            message.setText(R.string.please_wait);
            container.addView(message);
        }
        container.setVisibility(View.VISIBLE);
    }

    public static void hideLoading(LinearLayout container) {
        if (container == null) {
            return;
        }
        container.removeAllViews();
        container.setVisibility(View.GONE);
    }
}
