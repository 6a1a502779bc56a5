/*
 * Binds the options_card layout, a LinearLayout root holding a card, three row layouts, a radio
 * group, two text views and a nested footer binding. inflate creates the layout and gives its root
 * to bind. bind finds each child in order, wraps the footer with SummaryCardBinding2.bind, and
 * builds the binding only when every lookup succeeds. Otherwise it throws with the resource name
 * of the first missing id.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.obvivio.basic.R;

public final class OptionsCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final LinearLayout rowOne;

  @NonNull
  public final LinearLayout rowTwo;

  @NonNull
  public final LinearLayout rowThree;

  @NonNull
  public final RadioGroup radioGroup;

  /**
   * Found under R.id.cardTitleText; both text fields drop the card prefix that their ids carry, so
   * renaming an id must keep this mapping.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Nested binding created by SummaryCardBinding2.bind from the view under R.id.footer; the
   * footer's children are reached through it.
   */
  @NonNull
  public final SummaryCardBinding2 footer;

  private OptionsCardBinding(@NonNull LinearLayout root, @NonNull MaterialCardView card,
      @NonNull LinearLayout rowOne, @NonNull LinearLayout rowTwo,
      @NonNull LinearLayout rowThree, @NonNull RadioGroup radioGroup,
      @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull SummaryCardBinding2 footer) {
    this.root = root;
    this.card = card;
    this.rowOne = rowOne;
    this.rowTwo = rowTwo;
    this.rowThree = rowThree;
    this.radioGroup = radioGroup;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.footer = footer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static OptionsCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params; addView below needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.options_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OptionsCardBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.card;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.rowOne;
      LinearLayout rowOne = ViewBindings.findChildViewById(rootView, id);
      if (rowOne == null) {
        break missingId;
      }

      id = R.id.rowTwo;
      LinearLayout rowTwo = ViewBindings.findChildViewById(rootView, id);
      if (rowTwo == null) {
        break missingId;
      }

      id = R.id.rowThree;
      LinearLayout rowThree = ViewBindings.findChildViewById(rootView, id);
      if (rowThree == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.cardTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.cardSubtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.footer;
      // Fetched as a plain View because its children are bound by SummaryCardBinding2; its
      // presence is checked first so a missing footer reports the footer id here.
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      SummaryCardBinding2 footerBinding = SummaryCardBinding2.bind(footer);

      // The root must be a LinearLayout for this cast; card is one of its children, not the root.
      return new OptionsCardBinding((LinearLayout) rootView, card, rowOne, rowTwo, rowThree,
          radioGroup, titleText, subtitleText, footerBinding);
    }
    // Example: if rowTwo and radioGroup are both absent, only rowTwo is reported, since the
    // lookups stop at the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
