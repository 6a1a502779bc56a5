package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.makeramen.roundedimageview.RoundedImageView;
import com.obvivio.basic.R;

/** {@link androidx.viewbinding.ViewBinding} for {@code R.layout.workout_category_detail_card}. */
public final class RoundedDetailCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedImageView rivCategory1Image;

  @NonNull
  public final TextView tvCategory1ItemName;

  @NonNull
  public final TextView tvTodaysWorkout;

  @NonNull
  public final TextView tvCategory1ItemDescription;

  @NonNull
  public final TextView tvCategory1ItemCta;

  @NonNull
  public final TextView tvCategory1ItemTag;

  private RoundedDetailCardBinding(@NonNull LinearLayout rootView, @NonNull RoundedImageView rivCategory1Image, @NonNull TextView tvCategory1ItemName, @NonNull TextView tvTodaysWorkout, @NonNull TextView tvCategory1ItemDescription, @NonNull TextView tvCategory1ItemCta, @NonNull TextView tvCategory1ItemTag) {
    this.rootView = rootView;
    this.rivCategory1Image = rivCategory1Image;
    this.tvCategory1ItemName = tvCategory1ItemName;
    this.tvTodaysWorkout = tvTodaysWorkout;
    this.tvCategory1ItemDescription = tvCategory1ItemDescription;
    this.tvCategory1ItemCta = tvCategory1ItemCta;
    this.tvCategory1ItemTag = tvCategory1ItemTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundedDetailCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.workout_category_detail_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoundedDetailCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.categoryDetailImage;
      RoundedImageView rivCategory1Image = ViewBindings.findChildViewById(rootView, id);
      if (rivCategory1Image == null) {
        break missingId;
      }

      id = R.id.categoryDetailName;
      TextView tvCategory1ItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory1ItemName == null) {
        break missingId;
      }

      id = R.id.categoryDetailTodaysWorkout;
      TextView tvTodaysWorkout = ViewBindings.findChildViewById(rootView, id);
      if (tvTodaysWorkout == null) {
        break missingId;
      }

      id = R.id.categoryDetailDescription;
      TextView tvCategory1ItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory1ItemDescription == null) {
        break missingId;
      }

      id = R.id.categoryDetailCta;
      TextView tvCategory1ItemCta = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory1ItemCta == null) {
        break missingId;
      }

      id = R.id.categoryDetailTag;
      TextView tvCategory1ItemTag = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory1ItemTag == null) {
        break missingId;
      }

      return new RoundedDetailCardBinding((LinearLayout) rootView, rivCategory1Image, tvCategory1ItemName, tvTodaysWorkout, tvCategory1ItemDescription, tvCategory1ItemCta, tvCategory1ItemTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
