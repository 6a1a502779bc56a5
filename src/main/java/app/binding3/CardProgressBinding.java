/*
 * Binds the progress card layout: a CardView root holding a button, a rounded photo, an info
 * container, a progress bar and seven text views. inflate creates the view detached, adds it to
 * parent on request, and then defers to bind. bind fetches each child by id and stops at the first
 * one it cannot find, throwing a NullPointerException that names it. The innerCard field is not
 * looked up by id; it is the root view itself, so innerCard and getRoot() refer to the same
 * object.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class CardProgressBinding implements ViewBinding {
  @NonNull
  private final CardView rootCard;

  @NonNull
  public final Button button;

  @NonNull
  public final CardView innerCard;

  @NonNull
  public final RoundedImageView photo;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView footerText;

  /**
   * Private, and bind is its only caller; bind passes rootView twice, once as rootCard and once as
   * innerCard.
   */
  private CardProgressBinding(@NonNull CardView rootCard, @NonNull Button button,
      @NonNull CardView innerCard, @NonNull RoundedImageView photo, @NonNull LinearLayout infoLayout,
      @NonNull ProgressBar progressBar, @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull TextView valueText, @NonNull TextView labelText, @NonNull TextView detailText,
      @NonNull TextView statusText, @NonNull TextView footerText) {
    this.rootCard = rootCard;
    this.button = button;
    this.innerCard = innerCard;
    this.photo = photo;
    this.infoLayout = infoLayout;
    this.progressBar = progressBar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    this.labelText = labelText;
    this.detailText = detailText;
    this.statusText = statusText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootCard;
  }

  @NonNull
  public static CardProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false. When attachToParent is true the view is added to
    // parent just below, so parent must then be non-null.
    View root = inflater.inflate(R.layout.layout_card_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardProgressBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    missingId: {
      id = R.id.card_button;
      // The button is checked before the root cast below. A missing card_button is therefore
      // reported by id even when the root is not a CardView.
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // A cast, not a lookup, so no id is set. A root of another class throws ClassCastException
      // here, before photo and the later ids are searched.
      CardView innerCard = (CardView) rootView;

      id = R.id.card_photo;
      // This is a generic lookup: a view with this id but of another class throws
      // ClassCastException at this assignment instead of breaking out.
      RoundedImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.card_info_layout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.card_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.card_subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.card_value_text;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.card_label_text;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.card_detail_text;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The root is cast again here; by this point the cast for innerCard has already succeeded.
      return new CardProgressBinding((CardView) rootView, button, innerCard, photo, infoLayout,
          progressBar, titleText, subtitleText, valueText, labelText, detailText, statusText,
          footerText);
    }
    // id still holds the last id assigned before the break, for example R.id.progress_bar when
    // only the progress bar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
