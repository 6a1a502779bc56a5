/*
 * Binds the rounded_photo layout: a ConstraintLayout card holding an info icon, a rounded image
 * and title and subtitle texts. inflate builds the layout and passes it to bind, which requires
 * all four children and otherwise throws with the first missing id. The root appears twice in the
 * binding, as rootView and as plateCard, both from one cast.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class RoundedPhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout plateCard;

  @NonNull
  public final ImageView plateInfo;

  @NonNull
  public final RoundedImageView plateIv;

  @NonNull
  public final TextView plateSubtitle;

  @NonNull
  public final TextView plateTitle;

  private RoundedPhotoBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout plateCard,
      @NonNull ImageView plateInfo, @NonNull RoundedImageView plateIv,
      @NonNull TextView plateSubtitle, @NonNull TextView plateTitle) {
    this.rootView = rootView;
    this.plateCard = plateCard;
    this.plateInfo = plateInfo;
    this.plateIv = plateIv;
    this.plateSubtitle = plateSubtitle;
    this.plateTitle = plateTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundedPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachment is the addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.rounded_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoundedPhotoBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below with its id set.
    int id;
    missingId: {
      // Casting before any lookup means a root of another type fails with ClassCastException at
      // once, before any child is checked.
      ConstraintLayout plateCard = (ConstraintLayout) rootView;

      id = R.id.plate_info;
      ImageView plateInfo = ViewBindings.findChildViewById(rootView, id);
      if (plateInfo == null) {
        break missingId;
      }

      id = R.id.plate_iv;
      // The declared RoundedImageView type is enforced on assignment, so a plain image view under
      // plate_iv throws ClassCastException.
      RoundedImageView plateIv = ViewBindings.findChildViewById(rootView, id);
      if (plateIv == null) {
        break missingId;
      }

      id = R.id.plate_subtitle;
      TextView plateSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (plateSubtitle == null) {
        break missingId;
      }

      id = R.id.plate_title;
      TextView plateTitle = ViewBindings.findChildViewById(rootView, id);
      if (plateTitle == null) {
        break missingId;
      }

      return new RoundedPhotoBinding((ConstraintLayout) rootView, plateCard, plateInfo, plateIv,
          plateSubtitle, plateTitle);
    }
    // The id left from the failed check is turned into its resource name for the message, for
    // example plate_title when only the title is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
