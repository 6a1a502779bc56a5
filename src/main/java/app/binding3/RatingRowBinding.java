/*
 * Binds a LinearLayout row to its rating bar and text, and exposes the root a second time as
 * container. inflate builds rating_row and passes the root to bind, which returns the binding or
 * throws naming the first missing child.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Rating + text row
 */
public final class RatingRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AppCompatRatingBar ratingBar;

  @NonNull
  public final TextView text;

  private RatingRowBinding(@NonNull LinearLayout rootView, @NonNull AppCompatRatingBar ratingBar,
      @NonNull LinearLayout container, @NonNull TextView text) {
    this.rootView = rootView;
    this.ratingBar = ratingBar;
    this.container = container;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RatingRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached. A true attachToParent requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.rating_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RatingRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rating_row_rating_bar;
      AppCompatRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      // container is the root itself, cast after the rating bar lookup, so a missing rating bar is
      // reported before a wrong root type.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.rating_row_text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The constructor takes ratingBar before container, the reverse of the field order, so the
      // arguments must keep this order.
      return new RatingRowBinding((LinearLayout) rootView, ratingBar, container, text);
    }
    // Names the failed id, for example rating_row_text when only the text is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
