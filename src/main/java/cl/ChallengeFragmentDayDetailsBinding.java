package cl;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

/**
 * Holds the views of a joined challenge's day card: the day's title and subtitle, its status icons and action label.
 */
public final class ChallengeFragmentDayDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View topDivider;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final ImageView completedIcon;

  @NonNull
  public final ImageView pendingIcon;

  @NonNull
  public final TextView primaryTextAlt;

  @NonNull
  public final TextView secondaryTextAlt;

  @NonNull
  public final TextView statusText;

  private ChallengeFragmentDayDetailsBinding(@NonNull LinearLayout rootView, @NonNull View topDivider, @NonNull TextView primaryText, @NonNull TextView secondaryText, @NonNull View bottomDivider, @NonNull ImageView completedIcon, @NonNull ImageView pendingIcon, @NonNull TextView primaryTextAlt, @NonNull TextView secondaryTextAlt, @NonNull TextView statusText) {
    this.rootView = rootView;
    this.topDivider = topDivider;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.bottomDivider = bottomDivider;
    this.completedIcon = completedIcon;
    this.pendingIcon = pendingIcon;
    this.primaryTextAlt = primaryTextAlt;
    this.secondaryTextAlt = secondaryTextAlt;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChallengeFragmentDayDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChallengeFragmentDayDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.challenge_fragment_day_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChallengeFragmentDayDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.top_divider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.primary_text;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.secondary_text;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.completed_icon;
      ImageView completedIcon = ViewBindings.findChildViewById(rootView, id);
      if (completedIcon == null) {
        break missingId;
      }

      id = R.id.pending_icon;
      ImageView pendingIcon = ViewBindings.findChildViewById(rootView, id);
      if (pendingIcon == null) {
        break missingId;
      }

      id = R.id.primary_text_alt;
      TextView primaryTextAlt = ViewBindings.findChildViewById(rootView, id);
      if (primaryTextAlt == null) {
        break missingId;
      }

      id = R.id.secondary_text_alt;
      TextView secondaryTextAlt = ViewBindings.findChildViewById(rootView, id);
      if (secondaryTextAlt == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      return new ChallengeFragmentDayDetailsBinding((LinearLayout) rootView, topDivider, primaryText, secondaryText, bottomDivider, completedIcon, pendingIcon, primaryTextAlt, secondaryTextAlt, statusText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
