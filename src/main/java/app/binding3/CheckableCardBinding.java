/*
 * Holds typed references to the views of the checkable_card layout so callers can reach them
 * without repeated lookups. inflate creates the view tree and hands its root to bind, which finds
 * each required child by id, binds the included row through ThreeIconRowBinding, and only then
 * builds the object. The private constructor is used only by bind. The first absent child stops
 * the search and is named in a NullPointerException.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.base.widgets.CheckableImageView;
import com.obvivio.basic.R;

public final class CheckableCardBinding implements ViewBinding {
  /**
   * Root of the bound tree, the same object bind received; it is private and exposed through
   * getRoot.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final CheckableImageView favoriteIcon;

  @NonNull
  public final ImageView icon;

  /**
   * Nested binding for the included row, so its children are reached through this object rather
   * than looked up again here.
   */
  @NonNull
  public final ThreeIconRowBinding includedRow;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView valueText;

  @NonNull
  public final AppCompatTextView captionText;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  private CheckableCardBinding(@NonNull CardView rootView, @NonNull Button actionButton,
      @NonNull CheckableImageView favoriteIcon, @NonNull ImageView icon,
      @NonNull ThreeIconRowBinding includedRow, @NonNull AppCompatTextView titleText,
      @NonNull AppCompatTextView subtitleText, @NonNull AppCompatTextView valueText,
      @NonNull AppCompatTextView captionText, @NonNull View divider1, @NonNull View divider2) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.favoriteIcon = favoriteIcon;
    this.icon = icon;
    this.includedRow = includedRow;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    this.captionText = captionText;
    this.divider1 = divider1;
    this.divider2 = divider2;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckableCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToParent is false lets the inflater build layout params from
    // parent yet return the layout's own root. Attaching by hand afterwards keeps bind working on
    // that root instead of on parent, and it means a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.checkable_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckableCardBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // A null result breaks out of this labelled block with id still holding the failed lookup, so
    // the code after the block runs only on failure. For example, if actionButton and favoriteIcon
    // are found but icon is not, id is R.id.icon, the message names that id, and later views are
    // never searched.
    missingId: {
      id = R.id.actionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.favoriteIcon;
      CheckableImageView favoriteIcon = ViewBindings.findChildViewById(rootView, id);
      if (favoriteIcon == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.includedRow;
      View includedRow = ViewBindings.findChildViewById(rootView, id);
      if (includedRow == null) {
        break missingId;
      }
      // The included row is bound at once, so any exception from ThreeIconRowBinding.bind
      // propagates before the remaining lookups run.
      ThreeIconRowBinding binding_includedRow = ThreeIconRowBinding.bind(includedRow);

      id = R.id.titleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.valueText;
      AppCompatTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.captionText;
      AppCompatTextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      // The cast happens only after every lookup succeeded. A root that is not a CardView fails
      // here with ClassCastException instead of the missing-view message.
      return new CheckableCardBinding((CardView) rootView, actionButton, favoriteIcon, icon,
          binding_includedRow, titleText, subtitleText, valueText, captionText, divider1, divider2);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for a readable
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
