/*
 * Gives typed access to the views of a report screen whose root is a CoordinatorLayout. It holds
 * thirty-five descendant references, five of which are wrapped in their own binding objects
 * instead of being kept as raw views. Callers either inflate the layout through inflate or
 * inflateWithParent, both of which end in bind, or call bind on a tree they already have. bind
 * resolves each id in a fixed order and stops at the first one it cannot find, throwing with that
 * id's resource name, so a returned object never has a null field. The private constructor only
 * copies references, and all checking happens in bind.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import bindings.HeaderBarBinding;
import com.obvivio.basic.R;

public final class ReportLayoutBinding implements ViewBinding {
    /**
     * Returned by getRoot, and it is the view that every lookup in bind searched under.
     */
    @NonNull
    private final CoordinatorLayout root;

    @NonNull
    public final Button button;

    /**
     * Held as a plain View, so bind accepts any view type under this id; the same holds for
     * separator, spacerTop and spacerBottom.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final EditText editText;

    @NonNull
    public final FrameLayout frameLayout;

    /**
     * A ConstraintLayout Group, a helper that controls the visibility of the views it references.
     */
    @NonNull
    public final Group group;

    @NonNull
    public final HorizontalScrollView horizontalScroll;

    @NonNull
    public final ImageView imageTop;

    @NonNull
    public final ImageView imageBottom;

    @NonNull
    public final ImageView imageLeft;

    @NonNull
    public final ImageView imageRight;

    @NonNull
    public final ImageView imageCenter;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final LinearLayout actionsLayout;

    /**
     * A binding for the header, built by HeaderBarBinding.bind from the view found under its id,
     * not the raw view itself.
     */
    @NonNull
    public final HeaderBarBinding headerBar;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final Spinner spinner;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final Toolbar toolbar;

    /**
     * The ten TextViews from here to badgeText are separate lookups with no shared parent
     * reference; each must exist under the root, or bind throws.
     */
    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final TextView unitText;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final TextView summaryText;

    @NonNull
    public final TextView detailText;

    @NonNull
    public final TextView captionText;

    @NonNull
    public final TextView badgeText;

    @NonNull
    public final View separator;

    /**
     * The four metric fields share the type BadgeBinding, and each wraps a different view found
     * under its own id.
     */
    @NonNull
    public final BadgeBinding metricFirst;

    @NonNull
    public final BadgeBinding metricSecond;

    @NonNull
    public final BadgeBinding metricThird;

    @NonNull
    public final BadgeBinding metricFourth;

    @NonNull
    public final View spacerTop;

    @NonNull
    public final View spacerBottom;

    /**
     * Private, so instances come only from bind, which has already null-checked every argument.
     * The argument order must match the call in bind exactly, because many parameters share a type
     * and swapping two of them would still compile.
     */
    private ReportLayoutBinding(
            @NonNull CoordinatorLayout root,
            @NonNull Button button,
            @NonNull View divider,
            @NonNull EditText editText,
            @NonNull FrameLayout frameLayout,
            @NonNull Group group,
            @NonNull HorizontalScrollView horizontalScroll,
            @NonNull ImageView imageTop,
            @NonNull ImageView imageBottom,
            @NonNull ImageView imageLeft,
            @NonNull ImageView imageRight,
            @NonNull ImageView imageCenter,
            @NonNull LinearLayout contentLayout,
            @NonNull LinearLayout actionsLayout,
            @NonNull HeaderBarBinding headerBar,
            @NonNull LinearLayout footerLayout,
            @NonNull Spinner spinner,
            @NonNull ScrollView scrollView,
            @NonNull Toolbar toolbar,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull TextView valueText,
            @NonNull TextView unitText,
            @NonNull TextView labelText,
            @NonNull TextView hintText,
            @NonNull TextView summaryText,
            @NonNull TextView detailText,
            @NonNull TextView captionText,
            @NonNull TextView badgeText,
            @NonNull View separator,
            @NonNull BadgeBinding metricFirst,
            @NonNull BadgeBinding metricSecond,
            @NonNull BadgeBinding metricThird,
            @NonNull BadgeBinding metricFourth,
            @NonNull View spacerTop,
            @NonNull View spacerBottom
    ) {
        this.root = root;
        this.button = button;
        this.divider = divider;
        this.editText = editText;
        this.frameLayout = frameLayout;
        this.group = group;
        this.horizontalScroll = horizontalScroll;
        this.imageTop = imageTop;
        this.imageBottom = imageBottom;
        this.imageLeft = imageLeft;
        this.imageRight = imageRight;
        this.imageCenter = imageCenter;
        this.contentLayout = contentLayout;
        this.actionsLayout = actionsLayout;
        this.headerBar = headerBar;
        this.footerLayout = footerLayout;
        this.spinner = spinner;
        this.scrollView = scrollView;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.unitText = unitText;
        this.labelText = labelText;
        this.hintText = hintText;
        this.summaryText = summaryText;
        this.detailText = detailText;
        this.captionText = captionText;
        this.badgeText = badgeText;
        this.separator = separator;
        this.metricFirst = metricFirst;
        this.metricSecond = metricSecond;
        this.metricThird = metricThird;
        this.metricFourth = metricFourth;
        this.spacerTop = spacerTop;
        this.spacerBottom = spacerBottom;
    }

    /**
     * Narrows the ViewBinding return type to CoordinatorLayout so callers need no cast.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    @NonNull
    public static ReportLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the inflater gives the root no layout params from a parent; this is
        // a shortcut for inflateWithParent with no parent and no attaching.
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static ReportLayoutBinding inflateWithParent(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The parent is passed with attachToRoot false so the root's layout params come from it
        // while attaching stays a separate step; attachToParent true with a null parent fails at
        // addView.
        View root = inflater.inflate(R.layout.report_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Before each lookup, bind assigns the next id to id. On the first null, break leaves the
     * labelled block and skips the return, falling through to the error path. For example, if
     * every id before report_spinner resolves but report_spinner is absent, the checks stop there
     * and the message names report_spinner, even if later ids are absent too.
     */
    @NonNull
    public static ReportLayoutBinding bind(@NonNull View view) {
        int id = R.id.report_button;
        missingId:
        {
            // findChildViewById is generic, so the variable it is assigned to fixes the type; a
            // view of another type under this id throws ClassCastException here instead of
            // yielding null.
            Button button = ViewBindings.findChildViewById(view, id);
            if (button == null) {
                break missingId;
            }
            id = R.id.report_divider;
            View divider = ViewBindings.findChildViewById(view, id);
            if (divider == null) {
                break missingId;
            }
            id = R.id.report_edit_text;
            EditText editText = ViewBindings.findChildViewById(view, id);
            if (editText == null) {
                break missingId;
            }
            id = R.id.report_frame_layout;
            FrameLayout frameLayout = ViewBindings.findChildViewById(view, id);
            if (frameLayout == null) {
                break missingId;
            }
            id = R.id.report_group;
            Group group = ViewBindings.findChildViewById(view, id);
            if (group == null) {
                break missingId;
            }
            id = R.id.report_horizontal_scroll;
            HorizontalScrollView horizontalScroll = ViewBindings.findChildViewById(view, id);
            if (horizontalScroll == null) {
                break missingId;
            }
            id = R.id.report_image_top;
            ImageView imageTop = ViewBindings.findChildViewById(view, id);
            if (imageTop == null) {
                break missingId;
            }
            id = R.id.report_image_bottom;
            ImageView imageBottom = ViewBindings.findChildViewById(view, id);
            if (imageBottom == null) {
                break missingId;
            }
            id = R.id.report_image_left;
            ImageView imageLeft = ViewBindings.findChildViewById(view, id);
            if (imageLeft == null) {
                break missingId;
            }
            id = R.id.report_image_right;
            ImageView imageRight = ViewBindings.findChildViewById(view, id);
            if (imageRight == null) {
                break missingId;
            }
            id = R.id.report_image_center;
            ImageView imageCenter = ViewBindings.findChildViewById(view, id);
            if (imageCenter == null) {
                break missingId;
            }
            id = R.id.report_content_layout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(view, id);
            if (contentLayout == null) {
                break missingId;
            }
            id = R.id.report_actions_layout;
            LinearLayout actionsLayout = ViewBindings.findChildViewById(view, id);
            if (actionsLayout == null) {
                break missingId;
            }
            id = R.id.report_header_bar;
            // The header is first found as a plain View and null-checked, so a missing header is
            // reported under report_header_bar before HeaderBarBinding.bind ever runs.
            View headerBarView = ViewBindings.findChildViewById(view, id);
            if (headerBarView == null) {
                break missingId;
            }
            // No catch surrounds this call, so anything HeaderBarBinding.bind throws propagates
            // out of bind unchanged.
            HeaderBarBinding headerBar = HeaderBarBinding.bind(headerBarView);
            id = R.id.report_footer_layout;
            LinearLayout footerLayout = ViewBindings.findChildViewById(view, id);
            if (footerLayout == null) {
                break missingId;
            }
            id = R.id.report_spinner;
            Spinner spinner = ViewBindings.findChildViewById(view, id);
            if (spinner == null) {
                break missingId;
            }
            id = R.id.report_scroll_view;
            ScrollView scrollView = ViewBindings.findChildViewById(view, id);
            if (scrollView == null) {
                break missingId;
            }
            id = R.id.report_toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(view, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.report_title_text;
            TextView titleText = ViewBindings.findChildViewById(view, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.report_subtitle_text;
            TextView subtitleText = ViewBindings.findChildViewById(view, id);
            if (subtitleText == null) {
                break missingId;
            }
            id = R.id.report_value_text;
            TextView valueText = ViewBindings.findChildViewById(view, id);
            if (valueText == null) {
                break missingId;
            }
            id = R.id.report_unit_text;
            TextView unitText = ViewBindings.findChildViewById(view, id);
            if (unitText == null) {
                break missingId;
            }
            id = R.id.report_label_text;
            TextView labelText = ViewBindings.findChildViewById(view, id);
            if (labelText == null) {
                break missingId;
            }
            id = R.id.report_hint_text;
            TextView hintText = ViewBindings.findChildViewById(view, id);
            if (hintText == null) {
                break missingId;
            }
            id = R.id.report_summary_text;
            TextView summaryText = ViewBindings.findChildViewById(view, id);
            if (summaryText == null) {
                break missingId;
            }
            id = R.id.report_detail_text;
            TextView detailText = ViewBindings.findChildViewById(view, id);
            if (detailText == null) {
                break missingId;
            }
            id = R.id.report_caption_text;
            TextView captionText = ViewBindings.findChildViewById(view, id);
            if (captionText == null) {
                break missingId;
            }
            id = R.id.report_badge_text;
            TextView badgeText = ViewBindings.findChildViewById(view, id);
            if (badgeText == null) {
                break missingId;
            }
            id = R.id.report_separator;
            View separator = ViewBindings.findChildViewById(view, id);
            if (separator == null) {
                break missingId;
            }
            id = R.id.report_metric_first;
            // Each metric slot repeats the header's pattern: find the view as a plain View,
            // null-check it, then wrap it with BadgeBinding.bind, giving one BadgeBinding per
            // distinct id.
            View metricFirstView = ViewBindings.findChildViewById(view, id);
            if (metricFirstView == null) {
                break missingId;
            }
            BadgeBinding metricFirst = BadgeBinding.bind(metricFirstView);
            id = R.id.report_metric_second;
            View metricSecondView = ViewBindings.findChildViewById(view, id);
            if (metricSecondView == null) {
                break missingId;
            }
            BadgeBinding metricSecond = BadgeBinding.bind(metricSecondView);
            id = R.id.report_metric_third;
            View metricThirdView = ViewBindings.findChildViewById(view, id);
            if (metricThirdView == null) {
                break missingId;
            }
            BadgeBinding metricThird = BadgeBinding.bind(metricThirdView);
            id = R.id.report_metric_fourth;
            View metricFourthView = ViewBindings.findChildViewById(view, id);
            if (metricFourthView == null) {
                break missingId;
            }
            BadgeBinding metricFourth = BadgeBinding.bind(metricFourthView);
            id = R.id.report_spacer_top;
            View spacerTop = ViewBindings.findChildViewById(view, id);
            if (spacerTop == null) {
                break missingId;
            }
            id = R.id.report_spacer_bottom;
            View spacerBottom = ViewBindings.findChildViewById(view, id);
            if (spacerBottom == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a CoordinatorLayout. The
            // arguments follow the constructor's parameter order one for one.
            return new ReportLayoutBinding((CoordinatorLayout) view, button, divider, editText,
                    frameLayout, group, horizontalScroll, imageTop, imageBottom,
                    imageLeft, imageRight, imageCenter, contentLayout, actionsLayout,
                    headerBar, footerLayout, spinner, scrollView, toolbar, titleText,
                    subtitleText, valueText, unitText, labelText, hintText, summaryText,
                    detailText, captionText, badgeText, separator, metricFirst, metricSecond,
                    metricThird, metricFourth, spacerTop, spacerBottom);
        }
        // Reached when a required view is missing; id holds the one that was not found
        String missingId = view.getResources().getResourceName(id);
        // getResourceName turns the int id into a name of the form package:type/entry, so a
        // missing spinner yields a message ending in id/report_spinner. NullPointerException is
        // unchecked, so callers need no throws clause.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
