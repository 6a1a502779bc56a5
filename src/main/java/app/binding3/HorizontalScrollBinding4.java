/*
 * Binds the horizontal_scroll4 layout. inflate builds the tree, and bind finds the scroll view,
 * the container and the included summary card, wrapping the card in its own binding before
 * constructing the instance. Any absent child makes bind throw with that view's id name. The root
 * must be a LinearLayout, because bind casts it.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class HorizontalScrollBinding4 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final LinearLayout container;

  /**
   * A nested binding built from the view with id R.id.summaryCard, so the field name does not
   * match the layout id.
   */
  @NonNull
  public final SummaryCardBinding2 includedLayout;

  private HorizontalScrollBinding4(@NonNull LinearLayout rootView,
      @NonNull HorizontalScrollView scrollView, @NonNull LinearLayout container,
      @NonNull SummaryCardBinding2 includedLayout) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.container = container;
    this.includedLayout = includedLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HorizontalScrollBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; when attachToParent is true it must be non-null,
    // since addView is then called on it.
    View root = inflater.inflate(R.layout.horizontal_scroll4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HorizontalScrollBinding4 bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.scrollView;
      HorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.summaryCard;
      View includedLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedLayout == null) {
        break missingId;
      }
      // The card is bound only after all three lookups succeed, so a missing scrollView or
      // container is reported before the card's own binding runs.
      SummaryCardBinding2 binding_includedLayout = SummaryCardBinding2.bind(includedLayout);

      return new HorizontalScrollBinding4((LinearLayout) rootView, scrollView, container,
          binding_includedLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
