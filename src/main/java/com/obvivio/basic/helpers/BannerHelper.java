package com.obvivio.basic.helpers;

import android.view.View;
import android.widget.TextView;

import com.obvivio.basic.R;

/**
 * A message banner over a screen (the layout's banner view, with its message text): shown or hidden, the
 * message in the given text colour; a tap on it runs the given action (a retry).
 */
public class BannerHelper {

    private final View banner;
    private final TextView messageView;

    public BannerHelper(View banner, int textColor, View.OnClickListener onClick) {
        this.banner = banner;
        this.messageView = banner.findViewById(R.id.tv_banner_message);
        messageView.setTextColor(textColor);
        banner.setOnClickListener(onClick);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public boolean isVisible() {
        return banner.getVisibility() == View.VISIBLE;
    }

    /** animate: fade in rather than appear at once. */
    public void show(boolean animate) {
        banner.setVisibility(View.VISIBLE);
        if (animate) {
            banner.setAlpha(0f);
            banner.animate().alpha(1f).start();
        }
    }

    public void hide(boolean animate) {
        banner.setVisibility(View.GONE);
    }
}
