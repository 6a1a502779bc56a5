package com.obvivio.basic.models;

import com.google.gson.annotations.SerializedName;

/**
 * A navigation drawer entry sent by the server: its title, icon, the page (url) it opens in a web
 * view with that page's title, and the tag its click is tracked under.
 */
public class DynamicMenuEntry {

    @SerializedName("tag")
    private String tag;
    @SerializedName("title")
    private String title;
    @SerializedName("icon")
    private String icon;
    @SerializedName("icon_type")
    private String iconType;
    @SerializedName("url")
    private String url;
    @SerializedName("webview_title")
    private String webViewTitle;

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getIconType() {
        return iconType;
    }

    public String getUrl() {
        return url;
    }

    public String getWebViewTitle() {
        return webViewTitle;
    }
}
