/*
 * Binds R.layout.image_title using the same three IDs and view types as ImageRoundedTextBinding,
 * with the text field named title. inflate builds the tree and passes its root to bind. bind looks
 * up the children in order, casts the root only after all three are found, and throws on the first
 * one missing.
 */
package app.view.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;

import com.obvivio.basic.R;

/**
 * Holds icon, photo and title of R.layout.image_title; photo is looked up under R.id.image, not
 * a photo ID.
 */
public final class ImageTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final RoundedImageView photo;

  @NonNull
  public final AppCompatTextView title;

  private ImageTitleBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView icon,
      @NonNull RoundedImageView photo, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.photo = photo;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that inflate returns the layout root for bind; when attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.image_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageTitleBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block keeps id at the failed lookup's ID. For example, a missing
    // R.id.icon is reported even if the other two views are also missing, because the search stops
    // at the first gap.
    missingId: {
      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.image;
      RoundedImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // A root of the wrong type fails here with ClassCastException, and only once all three
      // children have been found.
      return new ImageTitleBinding((ConstraintLayout) rootView, icon, photo, title);
    }
    // The numeric id is turned into its resource name so that the exception says which view was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
