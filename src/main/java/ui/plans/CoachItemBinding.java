/*
 * Holds typed references to the views of an item layout whose root is a LinearLayout containing a
 * coachImage image view and a coachTitle text view. bind looks both up once, so callers avoid
 * repeated searches.
 */
package ui.plans;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;

import com.obvivio.basic.R;

public final class CoachItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedImageView image;

  @NonNull
  public final TextView title;

  private CoachItemBinding(@NonNull LinearLayout rootView, @NonNull RoundedImageView image,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.image = image;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoachItemBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id currently being looked up, so after a break it names the first
    // missing view, whose resource name goes into the thrown exception.
    missingId: {
      id = R.id.coachImage;
      RoundedImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.coachTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView must be a LinearLayout or this cast throws ClassCastException.
      return new CoachItemBinding((LinearLayout) rootView, image, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
