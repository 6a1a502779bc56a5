/*
 * Binds the card_item8 layout, whose root is a CardView, to typed fields so callers can reach its
 * eleven child views without repeated lookups. inflate builds the view tree without attaching it,
 * adds it to the parent only when asked, then hands the root to bind. bind looks up each required
 * id in a fixed order. It either returns an instance with every field set or throws an exception
 * that names the first id it could not find, so no field is left null.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class CardItemBinding8 implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout clParent;

  @NonNull
  public final FrameLayout flView;

  @NonNull
  public final RoundedImageView ivCoach;

  @NonNull
  public final AppCompatTextView tvDesc;

  @NonNull
  public final AppCompatTextView tvExp;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView reward;

  @NonNull
  public final AppCompatTextView text;

  @NonNull
  public final AppCompatTextView textFour;

  @NonNull
  public final View divider;

  @NonNull
  public final View textFive;

  /**
   * The parameters are named after layout ids while the fields use other names. For example,
   * minute goes to tvDesc, minuteReact to tvExp, progress to tvName and viewBg to textFour.
   */
  private CardItemBinding8(@NonNull CardView rootView, @NonNull ConstraintLayout clItem,
      @NonNull FrameLayout flView, @NonNull RoundedImageView img,
      @NonNull AppCompatTextView minute, @NonNull AppCompatTextView minuteReact,
      @NonNull AppCompatTextView progress, @NonNull AppCompatTextView reward,
      @NonNull AppCompatTextView text, @NonNull AppCompatTextView viewBg, @NonNull View divider, @NonNull View textFive) {
    this.rootView = rootView;
    this.clParent = clItem;
    this.flView = flView;
    this.ivCoach = img;
    this.tvDesc = minute;
    this.tvExp = minuteReact;
    this.tvName = progress;
    this.reward = reward;
    this.text = text;
    this.textFour = viewBg;
    this.divider = divider;
    this.textFive = textFive;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemBinding8 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the parent supply layout params for the root
    // without adding it. Attaching is left to the flag below.
    View root = inflater.inflate(R.layout.card_item8, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardItemBinding8 bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id that
    // failed, so the code after the block runs only on failure. The success path returns from
    // inside the block.
    missingId: {
      id = R.id.cl_container;
      ConstraintLayout clItem = ViewBindings.findChildViewById(rootView, id);
      if (clItem == null) {
        break missingId;
      }

      id = R.id.fl_view;
      FrameLayout flView = ViewBindings.findChildViewById(rootView, id);
      if (flView == null) {
        break missingId;
      }

      id = R.id.img;
      RoundedImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.minute;
      AppCompatTextView minute = ViewBindings.findChildViewById(rootView, id);
      if (minute == null) {
        break missingId;
      }

      id = R.id.minute_react;
      AppCompatTextView minuteReact = ViewBindings.findChildViewById(rootView, id);
      if (minuteReact == null) {
        break missingId;
      }

      id = R.id.progress;
      AppCompatTextView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.reward;
      AppCompatTextView reward = ViewBindings.findChildViewById(rootView, id);
      if (reward == null) {
        break missingId;
      }

      id = R.id.text;
      AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The last three ids carry the card_item8_ prefix, unlike the others, so the layout must
      // declare exactly these names.
      id = R.id.card_item8_text_four;
      AppCompatTextView viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      id = R.id.card_item8_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.card_item8_text_five;

      // Bound as a plain View, so a view of any type under this id is accepted.
      View textFive = ViewBindings.findChildViewById(rootView, id);

      if (textFive == null) {

        break missingId;

      }


      return new CardItemBinding8((CardView) rootView, clItem, flView, img, minute, minuteReact,
          progress, reward, text, viewBg, divider, textFive);
    }
    // getResourceName turns the numeric id into its full resource name for the message. For
    // example, an absent reward view reports a name ending in id/reward.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
