/*
 * Binds the layout_rating_bar layout, a LinearLayout root with a rating bar and two text views.
 * The one-argument inflate forwards to the three-argument form with no parent and no attaching,
 * which in turn inflates and then calls bind. bind resolves the rating bar, title and value ids in
 * order, building the binding only when all three exist and otherwise throwing with the first
 * missing id's resource name.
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

public final class RatingBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatRatingBar ratingBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueText;

  private RatingBarBinding(@NonNull LinearLayout rootView, @NonNull AppCompatRatingBar ratingBar,
      @NonNull TextView titleText, @NonNull TextView valueText) {
    this.rootView = rootView;
    this.ratingBar = ratingBar;
    this.titleText = titleText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RatingBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent with false is the one combination that never calls addView, so this
    // overload cannot fail on the parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RatingBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params during inflation; actual attaching is
    // the separate step below.
    View root = inflater.inflate(R.layout.layout_rating_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RatingBarBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still holding that view's id, which the throw below turns
    // into a resource name.
    missingId: {
      id = R.id.resIdRatingBar;
      AppCompatRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.resIdRatingTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.resIdRatingValue;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast; the three children may be of any layout
      // position under it.
      return new RatingBarBinding((LinearLayout) rootView, ratingBar, titleText, valueText);
    }
    // For example, with the title missing, id is R.id.resIdRatingTitle and the value lookup is
    // never attempted.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
