/*
 * Gives typed access to the image_list layout: a header image, two images from the
 * RoundedImageView library, a content container and a recycler list under a LinearLayout root.
 * inflate builds the view tree and passes its root to bind. bind looks up all five children and
 * throws as soon as one is missing, so a returned binding is always complete.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.obvivio.basic.R;

public final class ImageListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final AppCompatImageView headerImage;

  @NonNull
  public final RoundedImageView avatarImage;

  @NonNull
  public final RoundedImageView coverImage;

  @NonNull
  public final RelativeLayout contentContainer;

  @NonNull
  public final RecyclerView listView;

  /**
   * Only copies references; all validation happens in bind before this is called.
   */
  private ImageListBinding(@NonNull LinearLayout rootLayout,
      @NonNull AppCompatImageView headerImage, @NonNull RoundedImageView avatarImage,
      @NonNull RoundedImageView coverImage, @NonNull RelativeLayout contentContainer,
      @NonNull RecyclerView listView) {
    this.rootLayout = rootLayout;
    this.headerImage = headerImage;
    this.avatarImage = avatarImage;
    this.coverImage = coverImage;
    this.contentContainer = contentContainer;
    this.listView = listView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ImageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached even when attachToParent is true, so that the returned root is the
    // layout's own LinearLayout. The optional addView then attaches it, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.image_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageListBinding bind(@NonNull View rootView) {
    int id;
    // Reassigning id before each search is what lets the code after the block report exactly which
    // child was absent.
    missingId: {
      id = R.id.imageListHeaderImage;
      AppCompatImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.imageListAvatarImage;
      // The expected type comes from the variable. If the view under this id is a different class,
      // the assignment throws ClassCastException rather than reaching the missing-view path.
      RoundedImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.imageListCoverImage;
      RoundedImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.imageListContentContainer;
      RelativeLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.imageListListView;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      return new ImageListBinding((LinearLayout) rootView, headerImage, avatarImage, coverImage,
          contentContainer, listView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
