/*
 * Binds the chart_card layout. inflate builds the view tree, optionally adds it to parent, and
 * hands the root to bind. bind looks up five required children by id and stores them with the root
 * LinearLayout. Lookups run in a fixed order inside a labeled block; the first absent view breaks
 * out, and its id is turned into a resource name for the NullPointerException message. The header
 * child is passed through MarkdownWebView.bind rather than stored as found.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.obvivio.basic.R;

public final class ChartCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LineChart chart;

  @NonNull
  public final CardView card;

  @NonNull
  public final LinearLayout cardForeground;

  @NonNull
  public final TextView content;

  @NonNull
  public final MarkdownWebView header;

  private ChartCardBinding(@NonNull LinearLayout rootView, @NonNull LineChart chart,
      @NonNull CardView card, @NonNull LinearLayout cardForeground, @NonNull TextView content,
      @NonNull MarkdownWebView header) {
    this.rootView = rootView;
    this.chart = chart;
    this.card = card;
    this.cardForeground = cardForeground;
    this.content = content;
    this.header = header;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChartCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout's own root even when parent is given,
    // and parent still supplies layout params. When attachToParent is true, parent must be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.chart_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChartCardBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up id so the first missing view can be named.
    int id;
    missingId: {
      id = R.id.chartCardChart;
      LineChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.chartCardCard;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.chartCardForeground;
      LinearLayout cardForeground = ViewBindings.findChildViewById(rootView, id);
      if (cardForeground == null) {
        break missingId;
      }

      id = R.id.chartCardContent;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.chartCardHeader;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }
      // Only the lookup is checked here; anything thrown inside MarkdownWebView.bind comes
      // straight out of this method.
      MarkdownWebView header = MarkdownWebView.bind(headerView);

      return new ChartCardBinding((LinearLayout) rootView, chart, card, cardForeground, content,
          header);
    }
    // getResourceName returns package:type/entry, so a missing chartCardCard yields a message
    // ending in id/chartCardCard.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
