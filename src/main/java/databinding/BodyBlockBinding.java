package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;
import io.getstream.avatarview.AvatarView;

/**
 * Holds the views of the body block layout (the booked-call sheet's body: info and content frames, texts, the coach avatar, the CTA and the scrolling sheet), found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class BodyBlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout infoLayout;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final AvatarView avatarView;

  @NonNull
  public final NestedScrollView scrollView;

  private BodyBlockBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout infoLayout, @NonNull FrameLayout contentLayout, @NonNull ImageView arrowImage, @NonNull TextView valueText, @NonNull TextView detailText, @NonNull TextView subtitleText, @NonNull TextView footerText, @NonNull TextView summaryText, @NonNull TextView captionText, @NonNull ImageView iconImage, @NonNull TextView headerText, @NonNull Button actionButton, @NonNull AvatarView avatarView, @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.infoLayout = infoLayout;
    this.contentLayout = contentLayout;
    this.arrowImage = arrowImage;
    this.valueText = valueText;
    this.detailText = detailText;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
    this.summaryText = summaryText;
    this.captionText = captionText;
    this.iconImage = iconImage;
    this.headerText = headerText;
    this.actionButton = actionButton;
    this.avatarView = avatarView;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BodyBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BodyBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.body_block_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BodyBlockBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.infoLayout;
      FrameLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.arrowImage;
      ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = R.id.valueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.detailText;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.summaryText;
      TextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = R.id.captionText;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.headerText;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.actionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.avatarView;
      AvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      return new BodyBlockBinding((LinearLayout) rootView, infoLayout, contentLayout, arrowImage, valueText, detailText, subtitleText, footerText, summaryText, captionText, iconImage, headerText, actionButton, avatarView, scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
