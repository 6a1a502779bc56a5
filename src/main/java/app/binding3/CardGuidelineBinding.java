/*
 * Gives typed access to a card layout whose root is a CardView holding three guidelines, an image
 * and four text views, with the card itself as a field. bind looks each child up by id below the
 * root in declaration order and builds the binding only when all eight lookups succeed. Otherwise
 * it throws a NullPointerException carrying the name of the first missing id.
 */
package app.binding3;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

public final class CardGuidelineBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Guideline topGuideline;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final ImageView image;

  /**
   * The root view again, not a child; getRoot and this field return the same CardView.
   */
  @NonNull
  public final CardView card;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView detailText;

  @NonNull
  public final AppCompatTextView footerText;

  private CardGuidelineBinding(@NonNull CardView rootView, @NonNull Guideline startGuideline,
      @NonNull Guideline topGuideline, @NonNull Guideline endGuideline, @NonNull ImageView image,
      @NonNull CardView card, @NonNull AppCompatTextView titleText,
      @NonNull AppCompatTextView subtitleText, @NonNull AppCompatTextView detailText,
      @NonNull AppCompatTextView footerText) {
    this.rootView = rootView;
    this.startGuideline = startGuideline;
    this.topGuideline = topGuideline;
    this.endGuideline = endGuideline;
    this.image = image;
    this.card = card;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardGuidelineBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id always holds the id just looked up, so breaking out leaves it naming the view that was
    // null, and the message below reports that one and never a later one.
    missingId: {
      id = R.id.cardStartGuideline;
      // findChildViewById searches the root's children and their descendants, not the root itself.
      // It yields null when nothing matches or the root has no children to search.
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.cardTopGuideline;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      id = R.id.cardEndGuideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.cardImage;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // This cast sits between the image and title lookups: with a non-CardView root and a missing
      // title, ClassCastException is thrown here rather than the missing-view error.
      CardView card = (CardView) rootView;

      id = R.id.cardTitleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.cardSubtitleText;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.cardDetailText;
      AppCompatTextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.cardFooterText;
      AppCompatTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The first argument and card are the same cast root.
      return new CardGuidelineBinding((CardView) rootView, startGuideline, topGuideline, endGuideline, image, card, titleText, subtitleText, detailText, footerText);
    }
    // For example, a missing footer text gives a message ending in id/cardFooterText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
