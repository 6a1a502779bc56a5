/*
 * Binds the checkable_item2 layout, whose root is a ConstraintLayout, to eleven public view
 * references: two CheckableConstraintLayout items, a Group, two icons and a secondary row with its
 * texts. inflate builds the layout and passes its root to bind. bind looks up ten children by ID
 * in a fixed order, reuses the root itself as one more reference, and throws on the first ID it
 * cannot find. The constructor is private and only stores what bind gives it, so every field of a
 * returned instance is set and non-null.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.common_ui.widgets.CheckableConstraintLayout;
import com.obvivio.basic.R;

public final class CheckableItemBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Set from the view with ID bottom_root.
   */
  @NonNull
  public final CheckableConstraintLayout topItem;

  /**
   * The same object as rootView, because bind passes the root for both slots.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * Set from the view with ID checkable_root.
   */
  @NonNull
  public final CheckableConstraintLayout bottomItem;

  /**
   * Found by ID secondary_badge. A ConstraintLayout Group changes the visibility of the views it
   * references rather than containing them.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final ImageView secondaryInputIcon;

  @NonNull
  public final ImageView secondaryInputRemove;

  /**
   * Set from the view with ID secondary_input_row.
   */
  @NonNull
  public final LinearLayout row;

  /**
   * Set from the view with ID secondary_input_text.
   */
  @NonNull
  public final TextView subtitle;

  /**
   * Set from the view with ID secondary_subtitle.
   */
  @NonNull
  public final AppCompatTextView caption;

  @NonNull
  public final AppCompatTextView secondaryTitle;

  @NonNull
  public final TextView secondaryValue;

  /**
   * Parameter names follow the layout IDs, not the field names, and each value goes to the field
   * at its position. For example, secondaryInputText is stored in subtitle and secondarySubtitle
   * in caption.
   */
  private CheckableItemBinding2(@NonNull ConstraintLayout rootView,
      @NonNull CheckableConstraintLayout bottomRoot,
      @NonNull ConstraintLayout optionContent, @NonNull CheckableConstraintLayout root,
      @NonNull Group secondaryBadge, @NonNull ImageView secondaryInputIcon,
      @NonNull ImageView secondaryInputRemove, @NonNull LinearLayout secondaryInputRow,
      @NonNull TextView secondaryInputText, @NonNull AppCompatTextView secondarySubtitle,
      @NonNull AppCompatTextView secondaryTitle, @NonNull TextView secondaryValue) {
    this.rootView = rootView;
    this.topItem = bottomRoot;
    this.container = optionContent;
    this.bottomItem = root;
    this.group = secondaryBadge;
    this.secondaryInputIcon = secondaryInputIcon;
    this.secondaryInputRemove = secondaryInputRemove;
    this.row = secondaryInputRow;
    this.subtitle = secondaryInputText;
    this.caption = secondarySubtitle;
    this.secondaryTitle = secondaryTitle;
    this.secondaryValue = secondaryValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckableItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so parent only lends layout params. addView attaches on request, which
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.checkable_item2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckableItemBinding2 bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below, which names its ID.
    int id;
    missingId: {
      id = R.id.bottom_root;
      CheckableConstraintLayout bottomRoot = ViewBindings.findChildViewById(rootView, id);
      if (bottomRoot == null) {
        break missingId;
      }

      // The root is cast here, between lookups. A root that is not a ConstraintLayout throws
      // ClassCastException before the remaining IDs are checked.
      ConstraintLayout optionContent = (ConstraintLayout) rootView;

      id = R.id.checkable_root;
      CheckableConstraintLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = R.id.secondary_badge;
      Group secondaryBadge = ViewBindings.findChildViewById(rootView, id);
      if (secondaryBadge == null) {
        break missingId;
      }

      id = R.id.secondary_input_icon;
      ImageView secondaryInputIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondaryInputIcon == null) {
        break missingId;
      }

      id = R.id.secondary_input_remove;
      ImageView secondaryInputRemove = ViewBindings.findChildViewById(rootView, id);
      if (secondaryInputRemove == null) {
        break missingId;
      }

      id = R.id.secondary_input_row;
      LinearLayout secondaryInputRow = ViewBindings.findChildViewById(rootView, id);
      if (secondaryInputRow == null) {
        break missingId;
      }

      id = R.id.secondary_input_text;
      TextView secondaryInputText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryInputText == null) {
        break missingId;
      }

      id = R.id.secondary_subtitle;
      AppCompatTextView secondarySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (secondarySubtitle == null) {
        break missingId;
      }

      id = R.id.secondary_title;
      AppCompatTextView secondaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (secondaryTitle == null) {
        break missingId;
      }

      id = R.id.secondary_value;
      TextView secondaryValue = ViewBindings.findChildViewById(rootView, id);
      if (secondaryValue == null) {
        break missingId;
      }

      // optionContent fills both the rootView and the container slots, so getRoot() and container
      // return the same view.
      return new CheckableItemBinding2(optionContent, bottomRoot, optionContent, root,
          secondaryBadge, secondaryInputIcon, secondaryInputRemove, secondaryInputRow,
          secondaryInputText, secondarySubtitle, secondaryTitle, secondaryValue);
    }
    // The message names the first missing ID, since id is left at the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
