package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * The liked foods list's header card: the food tag's title, its call to action and its icon.
 */
public final class CardImageBinding5 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvFoodTagHeader;

  @NonNull
  public final TextView tvFoodTagCta;

  @NonNull
  public final ImageView ivFoodTag;

  private CardImageBinding5(@NonNull ConstraintLayout rootView, @NonNull TextView tvFoodTagHeader,
      @NonNull TextView tvFoodTagCta, @NonNull ImageView ivFoodTag) {
    this.rootView = rootView;
    this.tvFoodTagHeader = tvFoodTagHeader;
    this.tvFoodTagCta = tvFoodTagCta;
    this.ivFoodTag = ivFoodTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardImageBinding5 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_image5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardImageBinding5 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvFoodTagHeader;
      TextView tvFoodTagHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvFoodTagHeader == null) {
        break missingId;
      }

      id = R.id.tvFoodTagCta;
      TextView tvFoodTagCta = ViewBindings.findChildViewById(rootView, id);
      if (tvFoodTagCta == null) {
        break missingId;
      }

      id = R.id.ivFoodTag;
      ImageView ivFoodTag = ViewBindings.findChildViewById(rootView, id);
      if (ivFoodTag == null) {
        break missingId;
      }

      return new CardImageBinding5((ConstraintLayout) rootView, tvFoodTagHeader, tvFoodTagCta, ivFoodTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
