/*
 * Wraps an inflated card layout whose root is a CardView and exposes its image, content layout,
 * five text views and divider as final fields. A caller either calls inflate, which loads the
 * card_detail2 layout and hands the root to bind, or passes an already inflated root straight to
 * bind. bind resolves every child before the constructor runs, so a returned binding holds no null
 * view. A missing child throws instead of producing a binding.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class CardDetailBinding2 implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatTextView firstText;

  @NonNull
  public final AppCompatImageView imageView;

  /**
   * Same object as the root view; bind casts the root to CardView and stores it here as well.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final AppCompatTextView secondText;

  @NonNull
  public final AppCompatTextView thirdText;

  @NonNull
  public final AppCompatTextView fourthText;

  @NonNull
  public final AppCompatTextView fifthText;

  @NonNull
  public final View divider;

  /**
   * Parameters come in a different order from the fields: image and layout first, then the root
   * again as cardView, then the five texts. The five texts share one type, so swapping two
   * arguments still compiles and silently binds the wrong views.
   */
  private CardDetailBinding2(@NonNull CardView rootView, @NonNull AppCompatImageView imageView,
      @NonNull ConstraintLayout layout, @NonNull CardView cardView,
      @NonNull AppCompatTextView firstText, @NonNull AppCompatTextView secondText,
      @NonNull AppCompatTextView thirdText, @NonNull AppCompatTextView fourthText,
      @NonNull AppCompatTextView fifthText, @NonNull View divider) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.imageView = imageView;
    this.cardView = cardView;
    this.layout = layout;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.fifthText = fifthText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardDetailBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets parent supply layout params without attaching the
    // view; it is added below only when asked, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.card_detail2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardDetailBinding2 bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each lookup writes its ID into id before searching, so a break leaves id naming the first
    // view not found. For example, if cardImage is found but cardContent is not, id holds
    // R.id.cardContent.
    missingId: {
      id = R.id.cardImage;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.cardContent;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      // This cast runs after the first two lookups, so a root that is not a CardView but also
      // lacks cardImage fails with the missing-view exception rather than a ClassCastException.
      CardView cardView = (CardView) rootView;

      id = R.id.cardLabelText;
      AppCompatTextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.cardCaptionText;
      AppCompatTextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.cardBodyText;
      AppCompatTextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.cardDetailText;
      AppCompatTextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = R.id.cardNoteText;
      AppCompatTextView fifthText = ViewBindings.findChildViewById(rootView, id);
      if (fifthText == null) {
        break missingId;
      }

      id = R.id.cardDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new CardDetailBinding2((CardView) rootView, imageView, layout, cardView, firstText,
          secondText, thirdText, fourthText, fifthText, divider);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its resource name,
    // such as one ending in id/cardContent, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
