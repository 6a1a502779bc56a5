/*
 * Binds a NestedScrollView root to a header layout, an icon, a badge, a footer layout, and title,
 * body and footer texts, and also exposes the root itself as container. bind accepts a root the
 * caller already holds and checks the children in a fixed order, stopping at the first one
 * missing. After bind, rootView and container refer to the same object.
 */
package app.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * 根节点是滚动view
 */
public final class ScrollDetailBinding implements ViewBinding {
    /**
     * Private root returned by getRoot; container below is the same object.
     */
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final LinearLayout header;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final ImageView badge;

    @NonNull
    public final LinearLayout footer;

    /**
     * Not found by a child lookup: bind sets it from the root by a cast.
     */
    @NonNull
    public final NestedScrollView container;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView bodyText;

    @NonNull
    public final TextView footerText;

    private ScrollDetailBinding(
            @NonNull NestedScrollView rootView,
            @NonNull LinearLayout header,
            @NonNull ImageView icon,
            @NonNull ImageView badge,
            @NonNull LinearLayout footer,
            @NonNull NestedScrollView container,
            @NonNull TextView titleText,
            @NonNull TextView bodyText,
            @NonNull TextView footerText) {
        this.rootView = rootView;
        this.header = header;
        this.icon = icon;
        this.badge = badge;
        this.footer = footer;
        this.container = container;
        this.titleText = titleText;
        this.bodyText = bodyText;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ScrollDetailBinding bind(@NonNull View rootView) {
        int id;
        // A break from any lookup lands after the block with id naming the child that came back
        // null.
        missingId:
        {
            id = R.id.scroll_detail_header;
            LinearLayout header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.scroll_detail_icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.scroll_detail_badge;
            ImageView badge = ViewBindings.findChildViewById(rootView, id);
            if (badge == null) {
                break missingId;
            }

            // footer is the LinearLayout, and footerText is a separate TextView looked up last;
            // each has its own id.
            id = R.id.scroll_detail_footer;
            LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }

            // The root cast sits between lookups. A root that is not a NestedScrollView fails with
            // ClassCastException only after the header, icon, badge and footer were found, and
            // before the texts are searched.
            NestedScrollView container = (NestedScrollView) rootView;

            id = R.id.scroll_detail_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.scroll_detail_body;
            TextView bodyText = ViewBindings.findChildViewById(rootView, id);
            if (bodyText == null) {
                break missingId;
            }

            id = R.id.scroll_detail_footer_text;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // Argument order matches the constructor: root, header, icon, badge, footer,
            // container, then the three texts.
            return new ScrollDetailBinding(
                    (NestedScrollView) rootView,
                    header,
                    icon,
                    badge,
                    footer,
                    container,
                    titleText,
                    bodyText,
                    footerText);
        }
        // With the header through the body present and the footer text missing, this resolves to a
        // name ending in id/scroll_detail_footer_text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
