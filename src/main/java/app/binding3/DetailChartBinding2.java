/*
 * Holds typed references to every child of a detail chart layout: the line chart, three constraint
 * containers, several icons, a title and subtitle, a horizontal swipe list, four dividers and four
 * value texts. Only the static bind is offered, so the caller must supply an already inflated
 * root. bind looks up each child in a fixed order, stops at the first absent one and throws with
 * its resource name. Otherwise it passes all references to the private constructor. The root is
 * never cast and stays typed as a plain View, so any root type is accepted.
 */
package app.binding3;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;
import com.obvivio.basic.cgm.customview.HorizontalSwipeRV;
import com.obvivio.cgm.chart.DetailLineChart;

public final class DetailChartBinding2 implements ViewBinding {
    @NonNull
    public final DetailLineChart chart;
    @NonNull
    public final AppCompatImageView arrowIcon;
    @NonNull
    public final AppCompatImageView icon;
    @NonNull
    public final ImageView avatar;
    @NonNull
    public final AppCompatImageView iconRight;
    /**
     * layout, layout1 and layout2 receive content_layout, details_layout and details_container
     * respectively, decided by their positions in the constructor call.
     */
    @NonNull
    public final ConstraintLayout layout;
    @NonNull
    public final ConstraintLayout layout1;
    @NonNull
    public final ConstraintLayout layout2;
    /**
     * divider1 to divider4 hold divider_first through divider_fourth and are typed only as View,
     * so no subclass behaviour is assumed.
     */
    @NonNull
    public final View divider1;
    @NonNull
    public final View divider2;
    @NonNull
    public final View divider3;
    @NonNull
    public final View divider4;
    /**
     * valueText1 to valueText4 hold value_first through value_fourth. In bind the locals are named
     * valueText, valueText1, valueText3 and valueText4, so the local numbering is off by one for
     * the first two; the constructor position alone decides which field each view lands in.
     */
    @NonNull
    public final AppCompatTextView valueText1;
    @NonNull
    public final AppCompatTextView valueText2;
    @NonNull
    public final AppCompatTextView valueText3;
    @NonNull
    public final AppCompatTextView valueText4;
    @NonNull
    public final HorizontalSwipeRV swipeRecycler;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final AppCompatTextView subtitleText;
    @NonNull
    public final AppCompatImageView iconInfo;

    /**
     * The parameter order differs from the field declaration order, so a new child must be added
     * at the same position here and in the call at the end of bind. Swapping two arguments of the
     * same type still compiles but cross-wires the fields.
     */
    private DetailChartBinding2(@NonNull View rootView, @NonNull DetailLineChart chart, @NonNull ConstraintLayout layout,
            @NonNull ConstraintLayout layout1, @NonNull ConstraintLayout layout2, @NonNull AppCompatImageView icon,
            @NonNull ImageView avatar, @NonNull AppCompatImageView iconRight, @NonNull AppCompatImageView iconInfo,
            @NonNull AppCompatTextView titleText, @NonNull AppCompatImageView arrowIcon,
            @NonNull AppCompatTextView subtitleText, @NonNull HorizontalSwipeRV swipeRecycler,
            @NonNull View divider1, @NonNull View divider2, @NonNull View divider3, @NonNull View divider4,
            @NonNull AppCompatTextView valueText1, @NonNull AppCompatTextView valueText2,
            @NonNull AppCompatTextView valueText3, @NonNull AppCompatTextView valueText4 ) {
        this.root = rootView;
        this.chart = chart;
        this.layout = layout;
        this.layout1 = layout1;
        this.layout2 = layout2;
        this.icon = icon;
        this.avatar = avatar;
        this.iconRight = iconRight;
        this.iconInfo = iconInfo;
        this.titleText = titleText;
        this.arrowIcon = arrowIcon;
        this.subtitleText = subtitleText;
        this.swipeRecycler = swipeRecycler;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.divider3 = divider3;
        this.divider4 = divider4;
        this.valueText1 = valueText1;
        this.valueText2 = valueText2;
        this.valueText3 = valueText3;
        this.valueText4 = valueText4;
    }

    /**
     * Declared after the constructor, which Java allows; it holds the same View that was passed to
     * bind, without any cast.
     */
    @NonNull
    private final View root;

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    @NonNull
    public static DetailChartBinding2 bind( @NonNull View rootView ) {
        // On a missing view, leave the block with its id still set.
        int id;
        // Each id is assigned before its lookup, so after a break it names exactly the view that
        // was absent. The sequence checks the chart first and value_fourth last.
        missingId: {
            id = R.id.detail_chart;
            DetailLineChart chart = ViewBindings.findChildViewById(rootView, id);
            if (chart == null) {
                break missingId;
            }

            id = R.id.content_layout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.details_layout;
            ConstraintLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
            if (detailsLayout == null) {
                break missingId;
            }

            id = R.id.details_container;
            ConstraintLayout detailsLayout1 = ViewBindings.findChildViewById(rootView, id);
            if (detailsLayout1 == null) {
                break missingId;
            }

            id = R.id.icon;
            AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.avatar;
            ImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.icon_right;
            AppCompatImageView iconRight = ViewBindings.findChildViewById(rootView, id);
            if (iconRight == null) {
                break missingId;
            }

            id = R.id.icon_info;
            AppCompatImageView iconInfo = ViewBindings.findChildViewById(rootView, id);
            if (iconInfo == null) {
                break missingId;
            }

            id = R.id.chart_title;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.arrow_icon;
            AppCompatImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
            if (arrowIcon == null) {
                break missingId;
            }

            id = R.id.chart_subtitle;
            AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.swipe_recycler;
            HorizontalSwipeRV swipeRecycler = ViewBindings.findChildViewById(rootView, id);
            if (swipeRecycler == null) {
                break missingId;
            }

            id = R.id.divider_first;
            // Each divider is found and checked under one local and then passed on under a second
            // local that refers to the same View object.
            View view = ViewBindings.findChildViewById(rootView, id);
            if (view == null) {
                break missingId;
            }
            View view1 = view;

            id = R.id.divider_second;
            View view2 = ViewBindings.findChildViewById(rootView, id);
            if (view2 == null) {
                break missingId;
            }
            View view3 = view2;

            id = R.id.divider_third;
            View view4 = ViewBindings.findChildViewById(rootView, id);
            if (view4 == null) {
                break missingId;
            }
            View view5 = view4;

            id = R.id.divider_fourth;
            View view6 = ViewBindings.findChildViewById(rootView, id);
            if (view6 == null) {
                break missingId;
            }
            View view7 = view6;

            id = R.id.value_first;
            AppCompatTextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = R.id.value_second;
            AppCompatTextView valueText1 = ViewBindings.findChildViewById(rootView, id);
            if (valueText1 == null) {
                break missingId;
            }

            id = R.id.value_third;
            AppCompatTextView valueText3 = ViewBindings.findChildViewById(rootView, id);
            if (valueText3 == null) {
                break missingId;
            }

            id = R.id.value_fourth;
            AppCompatTextView valueText4 = ViewBindings.findChildViewById(rootView, id);
            if (valueText4 == null) {
                break missingId;
            }

            // The arguments must follow the constructor's parameter order: root, chart, the three
            // layouts, icon, avatar, iconRight, iconInfo, title, arrowIcon, subtitle, the swipe
            // list, the four dividers, then the four values.
            return new DetailChartBinding2(rootView, chart, contentLayout, detailsLayout, detailsLayout1,
                    icon, avatar, iconRight, iconInfo, titleText, arrowIcon, subtitleText, swipeRecycler, view1, view3,
                    view5, view7, valueText, valueText1, valueText3, valueText4);
        }
        // Reached only through a break. The message carries the package:type/name form of the
        // first missing id, and the NullPointerException propagates to whoever called bind.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
