/*
 * Shows a one-bar chart of a pace value with the androidplot library, all built in onCreate once
 * the layout is inflated. The series holds the single y value 4.2, drawn as a fixed-width bar,
 * with both axes pinned to start at zero and domain ticks labelled as kilometres. The title,
 * legend and axis-label widgets are then removed from the layout, and the grid and origin paints
 * are cleared, so only the bar and the tick labels are left.
 */
package com.obvivio.basic.activities;

import android.graphics.Color;
import android.os.Bundle;

import com.androidplot.xy.BarFormatter;
import com.androidplot.xy.BarRenderer;
import com.androidplot.xy.BarRenderer.BarWidthStyle;
import com.androidplot.xy.BoundaryMode;
import com.androidplot.xy.SimpleXYSeries;
import com.androidplot.xy.XYPlot;
import com.androidplot.xy.XYStepMode;
import com.obvivio.basic.BaseActivity3;
import com.obvivio.basic.R;

import java.text.DecimalFormat;
import java.util.Arrays;

public class XYPlotActivity extends BaseActivity3
{

    private XYPlot plot;

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void handleExtras(Bundle extras) {

    }

    @Override
    protected void initViews() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.xy_plot);

        plot = (XYPlot) findViewById(R.id.mySimpleXYPlot);
        Number[] s = {4.2};
        // With Y_VALS_ONLY the x value is the array index, so the single 4.2 value becomes one bar
        // at x 0.
        SimpleXYSeries series1 = new SimpleXYSeries( Arrays.asList(s), SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "Pace");

        plot.getGraphWidget().setGridPadding(50, 30, 50, 0);

        BarFormatter series1Format = new BarFormatter(Color.YELLOW, Color.RED);

        plot.addSeries(series1, series1Format);
        // The BarRenderer is looked up only after addSeries, which is the call that registers the
        // series with a bar formatter.
        BarRenderer renderer = ((BarRenderer) plot.getRenderer(BarRenderer.class));
        renderer.setBarWidth(60);
        // FIXED_WIDTH makes the 60 set above a bar width instead of a gap between bars.
        renderer.setBarWidthStyle(BarWidthStyle.FIXED_WIDTH);

        // A fixed range floor of 0 makes the 4.2 bar rise from zero instead of from a lower bound
        // fitted to the data.
        plot.setRangeLowerBoundary(0, BoundaryMode.FIXED);
        // Domain lower bound is fixed at 0, so the plot starts at the bar's x index of 0.
        plot.setDomainLowerBoundary(0, BoundaryMode.FIXED);
        plot.setRangeLabel("Pace (Km/Hour)");
        plot.setTicksPerRangeLabel(2);
        plot.setDomainLabel("Distance (Km)");
        plot.setTicksPerDomainLabel(1);
        // A domain step of 1 puts ticks on whole x values, and setTicksPerDomainLabel(1) labels
        // each one, while range labels appear on every second tick.
        plot.setDomainStep(XYStepMode.INCREMENT_BY_VAL, 1);

        // Because the range and domain label widgets are removed here, the label texts set above
        // are not drawn.
        plot.getLayoutManager().remove(plot.getTitleWidget());
        plot.getLayoutManager().remove(plot.getLegendWidget());
        plot.getLayoutManager().remove(plot.getRangeLabelWidget());
        plot.getLayoutManager().remove(plot.getDomainLabelWidget());


        plot.getGraphWidget().setBackgroundPaint(null);
        plot.getGraphWidget().setGridBackgroundPaint(null);
        plot.getGraphWidget().getDomainGridLinePaint().setColor(Color.TRANSPARENT);
        plot.getGraphWidget().getRangeGridLinePaint().setColor(Color.TRANSPARENT);
        plot.getGraphWidget().setDomainOriginLinePaint(null);
        plot.getGraphWidget().setRangeOriginLinePaint(null);

        // The " km" part is a literal suffix, so x 0 is labelled "0 km" and x 1 is labelled "1
        // km".
        plot.setDomainValueFormat(new DecimalFormat("# km"));
    }

}
