package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the thumb item layout, found once at bind time so callers skip repeated
 * lookups; the selection indicator may be absent.
 */
public final class ThumbItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView thumbImage;

  @Nullable
  public final View selectedIndicator;

  private ThumbItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView thumbImage,
      @Nullable View selectedIndicator) {
    this.rootView = rootView;
    this.thumbImage = thumbImage;
    this.selectedIndicator = selectedIndicator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThumbItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThumbItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.thumb_item_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThumbItemBinding bind(@NonNull View rootView) {
    int id = R.id.thumbImage;
    ImageView thumbImage = ViewBindings.findChildViewById(rootView, id);
    if (thumbImage == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The selection indicator is optional; a layout without it binds null.
    View selectedIndicator = ViewBindings.findChildViewById(rootView, R.id.selectedIndicator);
    return new ThumbItemBinding((FrameLayout) rootView, thumbImage, selectedIndicator);
  }
}
