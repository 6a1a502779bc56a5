/*
 * Binds the horizontal_scroll_binding3 layout, rooted at a NestedScrollView, to typed fields.
 * These are a HorizontalScrollView, its LinearLayout content, two TextViews, a divider and a
 * nested SearchToolbarBinding for the summary. The inflate methods inflate the layout and pass the
 * root to bind. bind looks up six required children in order, binds the summary as soon as it is
 * found, and throws with the name of the first missing child.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

public final class HorizontalScrollBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final HorizontalScrollView scroller;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final SearchToolbarBinding summary;

  @NonNull
  public final TextView titleText;

  /**
   * Filled from the view with id R.id.scrollSubtitle, which the constructor receives as its
   * subtitle parameter.
   */
  @NonNull
  public final TextView tvFaqIssueInfoHeading;

  @NonNull
  public final View divider;

  private HorizontalScrollBinding(@NonNull NestedScrollView rootView,
      @NonNull HorizontalScrollView scroller, @NonNull LinearLayout content,
      @NonNull SearchToolbarBinding summary, @NonNull TextView titleText,
      @NonNull TextView subtitle, @NonNull View divider) {
    this.rootView = rootView;
    this.scroller = scroller;
    this.content = content;
    this.summary = summary;
    this.titleText = titleText;
    this.tvFaqIssueInfoHeading = subtitle;
    this.divider = divider;
  }

  @NonNull
  public static HorizontalScrollBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out of this block to the throw, with id still set to that child. For
    // example, id is R.id.scrollTitleText if the title is absent.
    missingId: {
      id = R.id.horizontalScroller;
      HorizontalScrollView scroller = ViewBindings.findChildViewById(rootView, id);
      if (scroller == null) {
        break missingId;
      }

      id = R.id.scrollContent;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.scrollSummary;
      View summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }
      // The summary is bound before the later children are looked up. Any failure raised while
      // binding it therefore surfaces before a missing title, subtitle or divider is reported.
      SearchToolbarBinding binding2 = SearchToolbarBinding.bind(summary);

      id = R.id.scrollTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.scrollSubtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.scrollDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new HorizontalScrollBinding((NestedScrollView) rootView, scroller, content, binding2,
          titleText, subtitle, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static HorizontalScrollBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, leaving placement of the root to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HorizontalScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.horizontal_scroll_binding3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }
}
