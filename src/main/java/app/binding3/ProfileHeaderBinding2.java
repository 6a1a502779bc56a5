/*
 * Binds the profile header layout. bind looks up the name text, avatar, badge, subtitle and detail
 * text below a ConstraintLayout root, in that order, and stores them in a binding with no further
 * state; the root is kept under two names. There is no inflate, so callers supply a view that is
 * already inflated.
 */
package app.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

public final class ProfileHeaderBinding2 implements ViewBinding {
@NonNull private final ConstraintLayout root;

@NonNull
public final TextView nameText;

/**
 * Found under id profileAvatar, not avatar.
 */
@NonNull
public final ImageView avatar;

@NonNull
public final ImageView badge;

/**
 * Same object as root; the info layout is the root itself, not a separate child.
 */
@NonNull
public final ConstraintLayout infoLayout;

@NonNull
public final TextView subtitleText;

@NonNull
public final TextView detailText;

private ProfileHeaderBinding2(@NonNull ConstraintLayout rootView, @NonNull TextView nameText,
    @NonNull ImageView avatar, @NonNull ImageView badge, @NonNull ConstraintLayout infoLayout,
    @NonNull TextView subtitleText, @NonNull TextView detailText) {
  this.root = rootView;
  this.nameText = nameText;
  this.avatar = avatar;
  this.badge = badge;
  this.infoLayout = infoLayout;
  this.subtitleText = subtitleText;
  this.detailText = detailText;
}

@Override
@NonNull
public ConstraintLayout getRoot() {
  return root;
}

@NonNull
public static ProfileHeaderBinding2 bind(@NonNull View rootView) {
  // Leaves the block with the id of the first missing view.
  int id;
  missingId: {
    id = R.id.nameText;
    TextView nameText = ViewBindings.findChildViewById(rootView, id);
    if (nameText == null) {
      break missingId;
    }

    id = R.id.profileAvatar;
    ImageView avatar = ViewBindings.findChildViewById(rootView, id);
    if (avatar == null) {
      break missingId;
    }

    id = R.id.badge;
    ImageView badge = ViewBindings.findChildViewById(rootView, id);
    if (badge == null) {
      break missingId;
    }

    // The root cast sits between the badge and subtitle lookups but does not change id, so a later
    // miss still reports the subtitle or detail id.
    ConstraintLayout infoLayout = (ConstraintLayout) rootView;

    id = R.id.subtitleText;
    TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
    if (subtitleText == null) {
      break missingId;
    }

    id = R.id.detailText;
    TextView detailText = ViewBindings.findChildViewById(rootView, id);
    if (detailText == null) {
      break missingId;
    }

    return new ProfileHeaderBinding2((ConstraintLayout) rootView, nameText, avatar, badge,
        infoLayout, subtitleText, detailText);
  }
  // Example: when nameText and badge are both absent, the first break comes at nameText, so only
  // that id is named.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
