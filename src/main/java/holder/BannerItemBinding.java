package holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

/**
 * Binds a banner card (banner_style_default, banner_style_one): the card root, its content, the
 * banner image, title and subtitle, and the two icons.
 */
public final class BannerItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cvAsbBanner;

  @NonNull
  public final ConstraintLayout clAsbParent;

  @NonNull
  public final ImageView ivAsbImage;

  @NonNull
  public final TextView tvAsbTitle;

  @NonNull
  public final TextView tvAsbSubtitle;

  @NonNull
  public final ImageView ivLeftIcon;

  @NonNull
  public final ImageView ivRightIcon;

  private BannerItemBinding(@NonNull CardView rootView, @NonNull ConstraintLayout clAsbParent,
      @NonNull ImageView ivAsbImage, @NonNull TextView tvAsbTitle, @NonNull TextView tvAsbSubtitle,
      @NonNull ImageView ivLeftIcon, @NonNull ImageView ivRightIcon) {
    this.rootView = rootView;
    this.cvAsbBanner = rootView;
    this.clAsbParent = clAsbParent;
    this.ivAsbImage = ivAsbImage;
    this.tvAsbTitle = tvAsbTitle;
    this.tvAsbSubtitle = tvAsbSubtitle;
    this.ivLeftIcon = ivLeftIcon;
    this.ivRightIcon = ivRightIcon;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.clAsbParent;
      ConstraintLayout clAsbParent = ViewBindings.findChildViewById(rootView, id);
      if (clAsbParent == null) {
        break missingId;
      }
      id = R.id.ivAsbImage;
      ImageView ivAsbImage = ViewBindings.findChildViewById(rootView, id);
      if (ivAsbImage == null) {
        break missingId;
      }
      id = R.id.tvAsbTitle;
      TextView tvAsbTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAsbTitle == null) {
        break missingId;
      }
      id = R.id.tvAsbSubtitle;
      TextView tvAsbSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAsbSubtitle == null) {
        break missingId;
      }
      id = R.id.ivLeftIcon;
      ImageView ivLeftIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftIcon == null) {
        break missingId;
      }
      id = R.id.ivRightIcon;
      ImageView ivRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRightIcon == null) {
        break missingId;
      }
      return new BannerItemBinding((CardView) rootView, clAsbParent, ivAsbImage, tvAsbTitle,
          tvAsbSubtitle, ivLeftIcon, ivRightIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
