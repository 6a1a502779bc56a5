/*
 * Wraps a layout whose root is itself a DetailLineChart, so binding needs no child lookups.
 * inflate creates the chart detached, adds it to a parent if asked, then bind casts the root and
 * stores it.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obvivio.basic.R;
import com.obvivio.cgm.chart.DetailLineChart;

public final class LineChartBinding implements ViewBinding {

    @NonNull
    public final DetailLineChart chart;

    @NonNull
    private final DetailLineChart rootChart;

    private LineChartBinding(@NonNull DetailLineChart rootChart, @NonNull DetailLineChart chart) {
        this.rootChart = rootChart;
        this.chart = chart;
    }

    @NonNull
    public static LineChartBinding bind(@NonNull View rootView) {
        // The explicit null check throws a NullPointerException naming rootView before the cast is
        // tried.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        DetailLineChart dataLineChart = (DetailLineChart) rootView;
        // The same chart object is stored both as the root and as the public chart field.
        return new LineChartBinding(dataLineChart, dataLineChart);
    }

    @NonNull
    public static LineChartBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // When z is true, the addView below needs a non-null viewGroup.
        View viewInflate = layoutInflater.inflate(R.layout.line_chart, viewGroup, false);
        if (z) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @Override
    @NonNull
    public DetailLineChart getRoot() {
        return this.rootChart;
    }
}
