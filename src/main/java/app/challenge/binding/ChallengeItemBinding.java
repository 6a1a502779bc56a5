/*
 * Holds typed references to the views of the challenge_item layout, so callers can reach them
 * without repeated lookups. A caller either inflates the layout through inflate, which hands the
 * new view to bind, or passes an already inflated view straight to bind. bind looks up each
 * required child by id in a fixed order. It wraps the header, stats panel and avatar panel
 * subtrees in their own binding objects. It stops at the first id it cannot find, with an
 * exception naming that id. Every field is final and set once in the constructor.
 */
package app.challenge.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import com.obvivio.basic.R;
import app.ui.binding6.TripleTextBinding;

public final class ChallengeItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView root;

  /**
   * Same object as the private root, because bind passes the cast root view for both.
   */
  @NonNull
  public final MaterialCardView content;

  @NonNull
  public final LottieHeaderBinding header;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final LinearLayout actionsRow;

  /**
   * Binding of the nested stats subtree, typed as the imported app.ui.binding6 class rather than
   * the class of the same name in this package.
   */
  @NonNull
  public final TripleTextBinding statsPanel;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final ConstraintLayout badgeLayout;

  /**
   * Binding of the avatar subtree, built by RoundedImageBinding.bind from the child found under
   * the avatarPanel id.
   */
  @NonNull
  public final RoundedImageBinding avatarPanel;

  private ChallengeItemBinding(@NonNull MaterialCardView root, @NonNull MaterialCardView content,
      @NonNull LottieHeaderBinding header, @NonNull ImageView icon, @NonNull TextView title,
      @NonNull ProgressBar progress, @NonNull LinearLayout actionsRow,
      @NonNull TripleTextBinding statsPanel, @NonNull TextView subtitle,
      @NonNull ConstraintLayout badgeLayout, @NonNull RoundedImageBinding avatarPanel) {
    this.root = root;
    this.content = content;
    this.header = header;
    this.icon = icon;
    this.title = title;
    this.progress = progress;
    this.actionsRow = actionsRow;
    this.statsPanel = statsPanel;
    this.subtitle = subtitle;
    this.badgeLayout = badgeLayout;
    this.avatarPanel = avatarPanel;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return root;
  }

  @NonNull
  public static ChallengeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets the parent supply layout parameters. Attaching
    // is done separately so that bind always gets the layout's own root, because inflate would
    // return the parent when asked to attach.
    View root = inflater.inflate(R.layout.challenge_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChallengeItemBinding bind(@NonNull View view) {
    // The first missing child view breaks out to the error below.
    int id;
    missingId: {
      // The root itself is the content card, so a root that is not a MaterialCardView fails here
      // with ClassCastException before any child lookup runs.
      MaterialCardView content = (MaterialCardView) view;

      id = R.id.header;
      // findChildViewById searches the children of view, so these ids only need to be unique
      // within this item.
      View header = ViewBindings.findChildViewById(view, id);
      if (header == null) {
        break missingId;
      }
      LottieHeaderBinding binding_header = LottieHeaderBinding.bind(header);

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(view, id);
      if (icon == null) {
        break missingId;
      }

      // The title field is read from the id itemTitle and subtitle from itemSubtitle, so search by
      // id, not field name, when changing the layout.
      id = R.id.itemTitle;
      TextView title = ViewBindings.findChildViewById(view, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(view, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.actionsRow;
      LinearLayout actionsRow = ViewBindings.findChildViewById(view, id);
      if (actionsRow == null) {
        break missingId;
      }

      id = R.id.statsPanel;
      View statsPanel = ViewBindings.findChildViewById(view, id);
      if (statsPanel == null) {
        break missingId;
      }
      TripleTextBinding binding_statsPanel = TripleTextBinding.bind(statsPanel);

      id = R.id.itemSubtitle;
      TextView subtitle = ViewBindings.findChildViewById(view, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.badgeLayout;
      ConstraintLayout badgeLayout = ViewBindings.findChildViewById(view, id);
      if (badgeLayout == null) {
        break missingId;
      }

      id = R.id.avatarPanel;
      View avatarPanel = ViewBindings.findChildViewById(view, id);
      if (avatarPanel == null) {
        break missingId;
      }
      RoundedImageBinding binding_avatarPanel = RoundedImageBinding.bind(avatarPanel);

      return new ChallengeItemBinding((MaterialCardView) view, content, binding_header, icon, title,
          progress, actionsRow, binding_statsPanel, subtitle, badgeLayout, binding_avatarPanel);
    }
    // id still holds the last id tried, which is the one that failed. For example, if header was
    // found but icon is absent, id equals R.id.icon and the message names that resource.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
