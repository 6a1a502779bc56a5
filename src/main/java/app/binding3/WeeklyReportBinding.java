/*
 * Binds a weekly report screen whose root is a NestedScrollView. Most of its children are included
 * layouts that bind wraps with their own binding classes after a plain-View null check. The rest,
 * two LinearLayouts, a ProgressBar and a WeeklyGoalGraphView, are held directly. bind resolves ids
 * in a fixed order and throws with the first missing one, so a returned object has every field
 * set. inflate inflates the layout and hands the result to bind.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;
import com.obvivio.basic.weeklyreport.presentation.view.widgets.WeeklyGoalGraphView;

public final class WeeklyReportBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView root;

    /**
     * The nine binding-typed fields from here to legendBinding, plus extraFooterBinding, each wrap
     * the view found under their own id, not the raw view.
     */
    @NonNull
    public final TextGridBinding summaryBinding;

    @NonNull
    public final CheckableIconsLayoutBinding chartBinding;

    /**
     * InfoRowBinding4 is used twice, for this field and secondStatBinding, and
     * TextSeparatorBinding and DetailCardBinding3 are each used twice too; each instance wraps a
     * different view.
     */
    @NonNull
    public final InfoRowBinding4 statBinding;

    @NonNull
    public final TextSeparatorBinding dayStatBinding;

    @NonNull
    public final ImageTextBinding goalBarBinding;

    @NonNull
    public final InfoRowBinding4 secondStatBinding;

    @NonNull
    public final TextSeparatorBinding secondDayStatBinding;

    @NonNull
    public final DetailCardBinding3 footerBinding;

    /**
     * Built by LinearLayoutRowPlaceholder.bind like the other nested bindings, so it is a wrapper
     * object and not the view.
     */
    @NonNull
    public final LinearLayoutRowPlaceholder legendBinding;

    /**
     * The two chart layouts are held as raw LinearLayouts, so a view of another type under these
     * ids throws ClassCastException in bind.
     */
    @NonNull
    public final LinearLayout chartLeftLayout;

    @NonNull
    public final LinearLayout chartRightLayout;

    @NonNull
    public final DetailCardBinding3 extraFooterBinding;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * A WeeklyGoalGraphView, reached through the same generic lookup; the view under its id must
     * be an instance of that class.
     */
    @NonNull
    public final WeeklyGoalGraphView weeklyGraph;

    /**
     * Private, so instances come only from bind. The argument order must match the call in bind,
     * because several parameter types repeat and a swap would still compile.
     */
    private WeeklyReportBinding(
            @NonNull NestedScrollView root,
            @NonNull TextGridBinding summaryBinding,
            @NonNull CheckableIconsLayoutBinding chartBinding,
            @NonNull InfoRowBinding4 statBinding,
            @NonNull TextSeparatorBinding dayStatBinding,
            @NonNull ImageTextBinding goalBarBinding,
            @NonNull InfoRowBinding4 secondStatBinding,
            @NonNull TextSeparatorBinding secondDayStatBinding,
            @NonNull DetailCardBinding3 footerBinding,
            @NonNull LinearLayoutRowPlaceholder legendBinding,
            @NonNull LinearLayout chartLeftLayout,
            @NonNull LinearLayout chartRightLayout,
            @NonNull DetailCardBinding3 extraFooterBinding,
            @NonNull ProgressBar progressBar,
            @NonNull WeeklyGoalGraphView weeklyGraph
    ) {
        this.root = root;
        this.summaryBinding = summaryBinding;
        this.chartBinding = chartBinding;
        this.statBinding = statBinding;
        this.dayStatBinding = dayStatBinding;
        this.goalBarBinding = goalBarBinding;
        this.secondStatBinding = secondStatBinding;
        this.secondDayStatBinding = secondDayStatBinding;
        this.footerBinding = footerBinding;
        this.legendBinding = legendBinding;
        this.chartLeftLayout = chartLeftLayout;
        this.chartRightLayout = chartRightLayout;
        this.extraFooterBinding = extraFooterBinding;
        this.progressBar = progressBar;
        this.weeklyGraph = weeklyGraph;
    }

    /**
     * Narrows the ViewBinding return type to NestedScrollView so callers need no cast.
     */
    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return root;
    }

    @NonNull
    public static WeeklyReportBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // The parent is passed with attachToRoot false so the root's layout params come from it;
        // when attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.weekly_report, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WeeklyReportBinding bind(@NonNull View view) {
        // Each id is assigned before its lookup, so when break leaves the labelled block, id names
        // the view that was missing. The first missing id in this order ends the method.
        int id = R.id.weekly_summary;
        missingId:
        {
            View summaryView = ViewBindings.findChildViewById(view, id);
            if (summaryView == null) {
                break missingId;
            }
            // This runs only after the null check, so a missing summary is reported under its own
            // id before TextGridBinding.bind sees it; no catch surrounds these nested bind calls,
            // so anything they throw propagates unchanged.
            TextGridBinding summaryBinding = TextGridBinding.bind(summaryView);
            id = R.id.weekly_chart;
            View chartView = ViewBindings.findChildViewById(view, id);
            if (chartView == null) {
                break missingId;
            }
            CheckableIconsLayoutBinding chartBinding = CheckableIconsLayoutBinding.bind(chartView);
            id = R.id.weekly_stat;
            View statView = ViewBindings.findChildViewById(view, id);
            if (statView == null) {
                break missingId;
            }
            // statBinding and secondStatBinding come from two separate ids, so the same binding
            // class wraps two distinct views.
            InfoRowBinding4 statBinding = InfoRowBinding4.bind(statView);
            id = R.id.weekly_day_stat;
            View dayStatView = ViewBindings.findChildViewById(view, id);
            if (dayStatView == null) {
                break missingId;
            }
            TextSeparatorBinding dayStatBinding = TextSeparatorBinding.bind(dayStatView);
            id = R.id.weekly_goal_bar;
            View goalBarView = ViewBindings.findChildViewById(view, id);
            if (goalBarView == null) {
                break missingId;
            }
            ImageTextBinding goalBarBinding = ImageTextBinding.bind(goalBarView);
            id = R.id.weekly_second_stat;
            View secondStatView = ViewBindings.findChildViewById(view, id);
            if (secondStatView == null) {
                break missingId;
            }
            InfoRowBinding4 secondStatBinding = InfoRowBinding4.bind(secondStatView);
            id = R.id.weekly_second_day_stat;
            View secondDayStatView = ViewBindings.findChildViewById(view, id);
            if (secondDayStatView == null) {
                break missingId;
            }
            TextSeparatorBinding secondDayStatBinding = TextSeparatorBinding.bind(secondDayStatView);
            id = R.id.weekly_footer;
            View footerView = ViewBindings.findChildViewById(view, id);
            if (footerView == null) {
                break missingId;
            }
            // footerBinding and extraFooterBinding likewise wrap two different views with
            // DetailCardBinding3.
            DetailCardBinding3 footerBinding = DetailCardBinding3.bind(footerView);
            id = R.id.weekly_legend;
            View legendView = ViewBindings.findChildViewById(view, id);
            if (legendView == null) {
                break missingId;
            }
            LinearLayoutRowPlaceholder legendBinding = LinearLayoutRowPlaceholder.bind(legendView);
            id = R.id.weekly_chart_left_layout;
            LinearLayout chartLeftLayout = ViewBindings.findChildViewById(view, id);
            if (chartLeftLayout == null) {
                break missingId;
            }
            id = R.id.weekly_chart_right_layout;
            LinearLayout chartRightLayout = ViewBindings.findChildViewById(view, id);
            if (chartRightLayout == null) {
                break missingId;
            }
            id = R.id.weekly_extra_footer;
            View extraFooterView = ViewBindings.findChildViewById(view, id);
            if (extraFooterView == null) {
                break missingId;
            }
            DetailCardBinding3 extraFooterBinding = DetailCardBinding3.bind(extraFooterView);
            id = R.id.weekly_progress_bar;
            // The plain-view lookups resume here and for the graph; a wrong type under these ids
            // throws ClassCastException instead of taking the missing-id path.
            ProgressBar progressBar = ViewBindings.findChildViewById(view, id);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.weekly_graph;
            WeeklyGoalGraphView weeklyGraph = ViewBindings.findChildViewById(view, id);
            if (weeklyGraph == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a NestedScrollView; the
            // arguments follow the constructor's parameter order.
            return new WeeklyReportBinding((NestedScrollView) view, summaryBinding, chartBinding,
                    statBinding, dayStatBinding, goalBarBinding, secondStatBinding,
                    secondDayStatBinding, footerBinding, legendBinding, chartLeftLayout,
                    chartRightLayout, extraFooterBinding, progressBar, weeklyGraph);
        }
        // Reached when a required view is missing; id holds the one that was not found
        String missingId = view.getResources().getResourceName(id);
        // The message ends with the missing view's resource name in package:type/entry form, for
        // example ending in id/weekly_graph when only the graph is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
