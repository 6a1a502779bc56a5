/*
 * Binds the guideline card layout: inflate creates it from guideline_card_binding3, and bind walks
 * nine required children (three constraint guidelines, two images and four text views), returning
 * a binding only when all are present. The card root is exposed twice, as the private root and as
 * cvCard. Lookups run in a fixed order, so when several children are missing the error names the
 * first one checked.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class GuidelineCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cvCard;

  @NonNull
  public final Guideline endGl;

  @NonNull
  public final Guideline middleGl;

  @NonNull
  public final Guideline startGl;

  @NonNull
  public final RoundedImageView ivCardBg;

  @NonNull
  public final ImageView ivCardImage;

  @NonNull
  public final AppCompatTextView tvCardCta;

  @NonNull
  public final AppCompatTextView tvCardPrice;

  @NonNull
  public final AppCompatTextView tvCardSubtitle;

  @NonNull
  public final AppCompatTextView tvCardTitle;

  /**
   * Parameters are named after the layout ids and stored under different field names: thumb
   * becomes ivCardBg, thumbBadge ivCardImage, tvCenter tvCardCta, tvDesc tvCardPrice, tvEnd
   * tvCardSubtitle and tvStart tvCardTitle.
   */
  private GuidelineCardBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull Guideline endGl, @NonNull Guideline middleGl, @NonNull Guideline startGl,
      @NonNull RoundedImageView thumb, @NonNull ImageView thumbBadge,
      @NonNull AppCompatTextView tvCenter, @NonNull AppCompatTextView tvDesc,
      @NonNull AppCompatTextView tvEnd, @NonNull AppCompatTextView tvStart) {
    this.rootView = rootView;
    this.cvCard = cardView;
    this.endGl = endGl;
    this.middleGl = middleGl;
    this.startGl = startGl;
    this.ivCardBg = thumb;
    this.ivCardImage = thumbBadge;
    this.tvCardCta = tvCenter;
    this.tvCardPrice = tvDesc;
    this.tvCardSubtitle = tvEnd;
    this.tvCardTitle = tvStart;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static GuidelineCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; addView attaches the root afterwards, and it
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.guideline_card_binding3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuidelineCardBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below with its id set.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a CardView fails with
      // ClassCastException rather than with the missing-view error.
      CardView cardView = (CardView) rootView;

      id = R.id.end_gl;
      Guideline endGl = ViewBindings.findChildViewById(rootView, id);
      if (endGl == null) {
        break missingId;
      }

      id = R.id.middle_gl;
      Guideline middleGl = ViewBindings.findChildViewById(rootView, id);
      if (middleGl == null) {
        break missingId;
      }

      id = R.id.start_gl;
      Guideline startGl = ViewBindings.findChildViewById(rootView, id);
      if (startGl == null) {
        break missingId;
      }

      id = R.id.thumb;
      RoundedImageView thumb = ViewBindings.findChildViewById(rootView, id);
      if (thumb == null) {
        break missingId;
      }

      id = R.id.thumb_badge;
      ImageView thumbBadge = ViewBindings.findChildViewById(rootView, id);
      if (thumbBadge == null) {
        break missingId;
      }

      id = R.id.tv_center;
      AppCompatTextView tvCenter = ViewBindings.findChildViewById(rootView, id);
      if (tvCenter == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      AppCompatTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_end;
      AppCompatTextView tvEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvEnd == null) {
        break missingId;
      }

      id = R.id.tv_start;
      AppCompatTextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null, so each field of the binding is
      // set.
      return new GuidelineCardBinding((CardView) rootView, cardView, endGl, middleGl, startGl, thumb,
          thumbBadge, tvCenter, tvDesc, tvEnd, tvStart);
    }
    // The id still holds the last one tried; for example, if tv_desc is absent the block exits at
    // that check, and getResourceName turns that id into its full package:id/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
