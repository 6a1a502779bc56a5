/*
 * Binds a ConstraintLayout root holding an icon and two labels to typed fields. The class has bind
 * but no inflate, so the caller supplies an existing root view. bind finds iconImage, primaryLabel
 * and secondaryLabel under that root, in that order, and throws naming the first one absent.
 */
package app.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

public final class ImageTextBinding20 implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView primaryLabel;

  @NonNull
  public final TextView secondaryLabel;

  private ImageTextBinding20(@NonNull ConstraintLayout rootView, @NonNull ImageView iconImage,
      @NonNull TextView primaryLabel, @NonNull TextView secondaryLabel) {
    this.root = rootView;
    this.iconImage = iconImage;
    this.primaryLabel = primaryLabel;
    this.secondaryLabel = secondaryLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ImageTextBinding20 bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block with id left at the id just tried, so later lookups
    // are skipped and the exception below reports that id.
    missingId: {
      id = R.id.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.primaryLabel;
      TextView primaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (primaryLabel == null) {
        break missingId;
      }

      id = R.id.secondaryLabel;
      TextView secondaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondaryLabel == null) {
        break missingId;
      }

      return new ImageTextBinding20((ConstraintLayout) rootView, iconImage, primaryLabel,
          secondaryLabel);
    }
    // The message carries the resource name of id, which is the first image or label the lookups
    // could not find.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
