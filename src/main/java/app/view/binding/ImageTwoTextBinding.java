/*
 * Binds R.layout.recommended_plan_card, so the class name and the layout name differ. inflate
 * creates the view tree and hands its root to bind. bind resolves the photo, title and subtitle by
 * their recommended_plan IDs in that order and then casts the root to ConstraintLayout. The first
 * missing view ends the search with a NullPointerException naming its ID.
 */
package app.view.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;

import com.obvivio.basic.R;

/**
 * Holds the photo, title and subtitle of R.layout.recommended_plan_card.
 */
public final class ImageTwoTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView photo;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvSubTitle;

  private ImageTwoTextBinding(@NonNull ConstraintLayout rootView, @NonNull RoundedImageView photo,
      @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvSubTitle) {
    this.rootView = rootView;
    this.photo = photo;
    this.tvTitle = tvTitle;
    this.tvSubTitle = tvSubTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTwoTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the card's root instead of parent. A true attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.recommended_plan_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageTwoTextBinding bind(@NonNull View rootView) {
    int id;
    // The order photo, title, subtitle decides which ID is named. If only
    // R.id.recommended_plan_subtitle is absent, id holds it when the break is taken.
    missingId: {
      id = R.id.recommended_plan_photo;
      RoundedImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.recommended_plan_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.recommended_plan_subtitle;
      AppCompatTextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      // The cast to ConstraintLayout comes after every lookup, so a wrong root type is reported
      // only when all children exist.
      return new ImageTwoTextBinding((ConstraintLayout) rootView, photo, tvTitle, tvSubTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
