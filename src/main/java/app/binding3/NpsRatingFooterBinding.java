package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

/**
 * Binding of the nps_rating_footer layout: the views its screen reads, looked up by id in bind().
 */
public final class NpsRatingFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HorizontalScrollView hsvNpsRating;

  @NonNull
  public final RadioGroup ratingGroup;

  @NonNull
  public final TextView ratingLabel;

  @NonNull
  public final TextView ratingDescription;

  private NpsRatingFooterBinding(@NonNull LinearLayout rootView, @NonNull HorizontalScrollView hsvNpsRating, @NonNull RadioGroup ratingGroup, @NonNull TextView ratingLabel, @NonNull TextView ratingDescription) {
    this.rootView = rootView;
    this.hsvNpsRating = hsvNpsRating;
    this.ratingGroup = ratingGroup;
    this.ratingLabel = ratingLabel;
    this.ratingDescription = ratingDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NpsRatingFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NpsRatingFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.nps_rating_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NpsRatingFooterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.nps_rating_footer_hsv_nps_rating;
      HorizontalScrollView hsvNpsRating = ViewBindings.findChildViewById(rootView, id);
      if (hsvNpsRating == null) {
        break missingId;
      }

      id = R.id.nps_rating_footer_rating_group;
      RadioGroup ratingGroup = ViewBindings.findChildViewById(rootView, id);
      if (ratingGroup == null) {
        break missingId;
      }

      id = R.id.nps_rating_footer_rating_label;
      TextView ratingLabel = ViewBindings.findChildViewById(rootView, id);
      if (ratingLabel == null) {
        break missingId;
      }

      id = R.id.nps_rating_footer_rating_description;
      TextView ratingDescription = ViewBindings.findChildViewById(rootView, id);
      if (ratingDescription == null) {
        break missingId;
      }

      return new NpsRatingFooterBinding((LinearLayout) rootView, hsvNpsRating, ratingGroup, ratingLabel, ratingDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
