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

/**
 * Binds an already inflated card; there is no inflate method, so callers inflate the layout and
 * pass its root.
 */
public final class ProfileCardBinding6 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView avatarImage;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView valueText;

  private ProfileCardBinding6(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView avatarImage, @NonNull RecyclerView recyclerView,
      @NonNull TextView nameText, @NonNull TextView subtitleText, @NonNull TextView timeText,
      @NonNull TextView valueText) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.recyclerView = recyclerView;
    this.nameText = nameText;
    this.subtitleText = subtitleText;
    this.timeText = timeText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileCardBinding6 bind(@NonNull View rootView) {
    // A missing child breaks out of the block; its id goes into the error below.
    int id;
    // Each step sets id before its lookup so the error reports the first child that was not found.
    missingId: {
      id = R.id.profileAvatarImage;
      RoundedImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.profileRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.profileNameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.profileSubtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.profileTimeText;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.profileValueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException rather than the
      // missing-view error.
      return new ProfileCardBinding6((ConstraintLayout) rootView, avatarImage, recyclerView,
          nameText, subtitleText, timeText, valueText);
    }
    // Reached only through a break with id set to the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
