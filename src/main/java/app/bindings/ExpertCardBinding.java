package app.bindings;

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

/**
 * View binding of res/layout/expert_card.xml. The pelmetor coach list's expert card: photo, name (badge text), languages (caption), the next available day (title) and the previous plan's note (subtitle).
 */
public final class ExpertCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView badgeText;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  private ExpertCardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image, @NonNull TextView badgeText, @NonNull TextView captionText, @NonNull TextView titleText, @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.image = image;
    this.badgeText = badgeText;
    this.captionText = captionText;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpertCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.expert_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpertCardBinding bind(@NonNull View rootView) {
    int id;
    id = R.id.image;
    ImageView image = ViewBindings.findChildViewById(rootView, id);
    if (image == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.badge_text;
    TextView badgeText = ViewBindings.findChildViewById(rootView, id);
    if (badgeText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.caption_text;
    TextView captionText = ViewBindings.findChildViewById(rootView, id);
    if (captionText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.title_text;
    TextView titleText = ViewBindings.findChildViewById(rootView, id);
    if (titleText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.subtitle_text;
    TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
    if (subtitleText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return new ExpertCardBinding((ConstraintLayout) rootView, image, badgeText, captionText, titleText, subtitleText);
  }
}
