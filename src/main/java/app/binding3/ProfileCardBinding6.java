/*
 * Maps a layout with a ConstraintLayout root onto typed fields for a RoundedImageView, a
 * RecyclerView and four TextViews. There is no inflate method, so the layout is inflated elsewhere
 * and its root is passed to bind. bind looks up the six children by id in a fixed order and throws
 * a NullPointerException naming the first one missing. Several fields are filled from ids with
 * different names; for example, tvTitle comes from profileTimeText and tvSubtitle from
 * profileValueText.
 */
package app.binding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ProfileCardBinding6 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from the view with id profileAvatarImage.
   */
  @NonNull
  public final RoundedImageView ivExpertImage;

  @NonNull
  public final RecyclerView rvSlots;

  @NonNull
  public final TextView tvExpertName;

  /**
   * Filled from the view with id profileSubtitleText.
   */
  @NonNull
  public final TextView tvExpertDesignation;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvSubtitle;

  /**
   * Four of the six children are TextViews passed positionally, so their order here must match the
   * call in bind or the text fields get crossed.
   */
  private ProfileCardBinding6(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView ivExpertImage, @NonNull RecyclerView rvSlots,
      @NonNull TextView tvExpertName, @NonNull TextView tvExpertDesignation, @NonNull TextView tvTitle,
      @NonNull TextView tvSubtitle) {
    this.rootView = rootView;
    this.ivExpertImage = ivExpertImage;
    this.rvSlots = rvSlots;
    this.tvExpertName = tvExpertName;
    this.tvExpertDesignation = tvExpertDesignation;
    this.tvTitle = tvTitle;
    this.tvSubtitle = tvSubtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The view passed in must already contain all six children; this class cannot inflate them
   * itself.
   */
  @NonNull
  public static ProfileCardBinding6 bind(@NonNull View rootView) {
    // A missing child breaks out of the block; its id goes into the error below.
    int id;
    // id is assigned before each lookup, so a break leaves it naming the missing child and skips
    // every later lookup.
    missingId: {
      id = R.id.profileAvatarImage;
      RoundedImageView ivExpertImage = ViewBindings.findChildViewById(rootView, id);
      if (ivExpertImage == null) {
        break missingId;
      }

      id = R.id.profileRecyclerView;
      RecyclerView rvSlots = ViewBindings.findChildViewById(rootView, id);
      if (rvSlots == null) {
        break missingId;
      }

      id = R.id.profileNameText;
      TextView tvExpertName = ViewBindings.findChildViewById(rootView, id);
      if (tvExpertName == null) {
        break missingId;
      }

      id = R.id.profileSubtitleText;
      TextView tvExpertDesignation = ViewBindings.findChildViewById(rootView, id);
      if (tvExpertDesignation == null) {
        break missingId;
      }

      // Note the pairing: profileTimeText feeds tvTitle, and the next lookup feeds tvSubtitle from
      // profileValueText.
      id = R.id.profileTimeText;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.profileValueText;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root fails with a ClassCastException
      // rather than the missing-view error.
      return new ProfileCardBinding6((ConstraintLayout) rootView, ivExpertImage, rvSlots,
          tvExpertName, tvExpertDesignation, tvTitle, tvSubtitle);
    }
    // The resource name of the failing id goes into the message, for example one ending in
    // id/profileRecyclerView when the list is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
