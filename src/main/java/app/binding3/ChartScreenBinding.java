/*
 * Wraps the chart_screen layout, whose root is a ScrollView, and exposes fourteen child parts as
 * typed fields. Nine fields are plain views, including a BarChart from the MPAndroidChart library.
 * Five are nested bindings: three MetabolicRangeBinding stat cards, a ConstraintTextsBinding
 * header and a ConstraintImageTextBinding3 footer. Both inflate overloads end in bind. bind
 * resolves each id in a fixed order and builds the binding only when every one is found. Otherwise
 * it throws a NullPointerException naming the first missing id.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.BarChart;
import com.obvivio.basic.R;

public final class ChartScreenBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final BarChart chart;

  @NonNull
  public final MetabolicRangeBinding firstStatCard;

  @NonNull
  public final MetabolicRangeBinding secondStatCard;

  @NonNull
  public final ConstraintTextsBinding header;

  @NonNull
  public final ConstraintImageTextBinding3 footer;

  @NonNull
  public final MetabolicRangeBinding thirdStatCard;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ProgressBar firstProgressBar;

  @NonNull
  public final ProgressBar secondProgressBar;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  private ChartScreenBinding(@NonNull ScrollView rootView, @NonNull BarChart chart,
      @NonNull MetabolicRangeBinding firstStatCard,
      @NonNull MetabolicRangeBinding secondStatCard, @NonNull ConstraintTextsBinding header,
      @NonNull ConstraintImageTextBinding3 footer,
      @NonNull MetabolicRangeBinding thirdStatCard, @NonNull ImageView firstIcon,
      @NonNull ImageView secondIcon, @NonNull LinearLayout contentLayout,
      @NonNull ProgressBar firstProgressBar, @NonNull ProgressBar secondProgressBar,
      @NonNull RecyclerView list, @NonNull TextView titleText, @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.chart = chart;
    this.firstStatCard = firstStatCard;
    this.secondStatCard = secondStatCard;
    this.header = header;
    this.footer = footer;
    this.thirdStatCard = thirdStatCard;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.contentLayout = contentLayout;
    this.firstProgressBar = firstProgressBar;
    this.secondProgressBar = secondProgressBar;
    this.list = list;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChartScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChartScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params here. When attachToParent is true, the view
    // is added afterwards by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.chart_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChartScreenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.chartView;
      // findChildViewById is generic, so the result is cast to BarChart on assignment. A view of
      // another class under chartView fails with ClassCastException, not the missing-view
      // exception.
      BarChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.firstStatCard;
      View firstStatCard = ViewBindings.findChildViewById(rootView, id);
      if (firstStatCard == null) {
        break missingId;
      }
      // Each nested bind runs before the next lookup. A failure inside this card's own layout
      // therefore surfaces before later ids in this method are checked.
      MetabolicRangeBinding binding_firstStatCard = MetabolicRangeBinding.bind(firstStatCard);

      id = R.id.secondStatCard;
      View secondStatCard = ViewBindings.findChildViewById(rootView, id);
      if (secondStatCard == null) {
        break missingId;
      }
      MetabolicRangeBinding binding_secondStatCard = MetabolicRangeBinding.bind(secondStatCard);

      id = R.id.chartHeader;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      ConstraintTextsBinding binding_header = ConstraintTextsBinding.bind(header);

      id = R.id.chartFooter;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      ConstraintImageTextBinding3 binding_footer = ConstraintImageTextBinding3.bind(footer);

      id = R.id.thirdStatCard;
      View thirdStatCard = ViewBindings.findChildViewById(rootView, id);
      if (thirdStatCard == null) {
        break missingId;
      }
      MetabolicRangeBinding binding_thirdStatCard = MetabolicRangeBinding.bind(thirdStatCard);

      id = R.id.chartFirstIcon;
      ImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = R.id.chartSecondIcon;
      ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      // Lookups stop at the first null. If both chartFirstIcon and chartList were absent, only
      // chartFirstIcon would be reported, because it is checked first.
      id = R.id.chartContentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.firstProgressBar;
      ProgressBar firstProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (firstProgressBar == null) {
        break missingId;
      }

      id = R.id.secondProgressBar;
      ProgressBar secondProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (secondProgressBar == null) {
        break missingId;
      }

      id = R.id.chartList;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.chartTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.chartSubtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Several share a type (three
      // MetabolicRangeBinding, two ImageView, two ProgressBar, two TextView), so a swap would
      // still compile but bind the wrong view. The root cast needs a ScrollView.
      return new ChartScreenBinding((ScrollView) rootView, chart, binding_firstStatCard,
          binding_secondStatCard, binding_header, binding_footer, binding_thirdStatCard,
          firstIcon, secondIcon, contentLayout, firstProgressBar, secondProgressBar, list,
          titleText, subtitleText);
    }
    // getResourceName turns the int id into a name such as <package>:id/chartTitleText for the
    // message. It throws Resources.NotFoundException if the id has no resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
