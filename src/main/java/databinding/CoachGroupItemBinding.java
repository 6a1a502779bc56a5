package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the coach group item layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class CoachGroupItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final RadioButton rbCoach;

  @NonNull
  public final ImageView avCoachImage;

  @NonNull
  public final ImageView tagImg;

  @NonNull
  public final TextView info;

  private CoachGroupItemBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView subtitle, @NonNull RadioButton rbCoach, @NonNull ImageView avCoachImage, @NonNull ImageView tagImg, @NonNull TextView info) {
    this.rootView = rootView;
    this.title = title;
    this.subtitle = subtitle;
    this.rbCoach = rbCoach;
    this.avCoachImage = avCoachImage;
    this.tagImg = tagImg;
    this.info = info;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoachGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoachGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.coach_group_item_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoachGroupItemBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.rbCoach;
      RadioButton rbCoach = ViewBindings.findChildViewById(rootView, id);
      if (rbCoach == null) {
        break missingId;
      }

      id = R.id.avCoachImage;
      ImageView avCoachImage = ViewBindings.findChildViewById(rootView, id);
      if (avCoachImage == null) {
        break missingId;
      }

      id = R.id.tagImg;
      ImageView tagImg = ViewBindings.findChildViewById(rootView, id);
      if (tagImg == null) {
        break missingId;
      }

      id = R.id.info;
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      return new CoachGroupItemBinding((LinearLayout) rootView, title, subtitle, rbCoach, avCoachImage, tagImg, info);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
