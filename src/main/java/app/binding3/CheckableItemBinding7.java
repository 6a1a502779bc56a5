/*
 * Wraps a layout whose root is a CheckableConstraintLayout containing a check icon, a content
 * container, a rounded thumbnail and two text views. Only bind is offered, and it takes an already
 * inflated root. It resolves the five children by id in a fixed order and either returns the
 * populated binding or throws naming the first missing id.
 */
package app.binding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.common_ui.widgets.CheckableConstraintLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.obvivio.basic.R;

public final class CheckableItemBinding7 implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns it with its concrete checkable type.
   */
  @NonNull
  private final CheckableConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView checkIcon;

  @NonNull
  public final LinearLayoutCompat contentLayout;

  @NonNull
  public final RoundedImageView thumbnail;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  private CheckableItemBinding7(@NonNull CheckableConstraintLayout rootView,
      @NonNull AppCompatImageView checkIcon, @NonNull LinearLayoutCompat contentLayout,
      @NonNull RoundedImageView thumbnail, @NonNull AppCompatTextView titleText,
      @NonNull AppCompatTextView subtitleText) {
    this.rootView = rootView;
    this.checkIcon = checkIcon;
    this.contentLayout = contentLayout;
    this.thumbnail = thumbnail;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public CheckableConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckableItemBinding7 bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The icon is looked up under the generic iconView id rather than an item-specific one. The
      // search is confined to this root's subtree, so another layout reusing that id does not
      // interfere.
      id = R.id.iconView;
      AppCompatImageView checkIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (checkIcon == null) {
        break missingId;
      }

      id = R.id.checkableItemContent;
      LinearLayoutCompat contentLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.checkableItemThumbnail;
      RoundedImageView thumbnail = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.checkableItemTitle;
      AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.checkableItemSubtitle;
      AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The root is cast to CheckableConstraintLayout only after all five lookups succeed. A root
      // of another type therefore surfaces as ClassCastException rather than as the missing-view
      // error.
      return new CheckableItemBinding7((CheckableConstraintLayout) rootView, checkIcon,
          contentLayout, thumbnail, titleText, subtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
