/*
 * Binds the rounded image item layout, a LinearLayout root with a photo and a label. inflate
 * creates it from its resource and hands the root to bind. bind finds the photo and then the
 * label, and throws a NullPointerException naming the first id it cannot find.
 */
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

public final class RoundedImageItemBinding3 implements ViewBinding {
@NonNull private final LinearLayout root;

@NonNull
public final RoundedImageView photo;

/**
 * Same object as root, obtained by a cast in bind.
 */
@NonNull
public final LinearLayout container;

@NonNull
public final TextView label;

private RoundedImageItemBinding3(@NonNull LinearLayout rootView, @NonNull RoundedImageView photo,
    @NonNull LinearLayout container, @NonNull TextView label) {
  this.root = rootView;
  this.photo = photo;
  this.container = container;
  this.label = label;
}

@Override
@NonNull
public LinearLayout getRoot() {
  return root;
}

@NonNull
public static RoundedImageItemBinding3 inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // Inflated with attach set to false, so the returned view is the item root. The view is attached
  // via addView only when asked, and parent must then be non-null.
  View root = inflater.inflate(R.layout.rounded_image_item3, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static RoundedImageItemBinding3 bind(@NonNull View rootView) {
  // Leaves the block with the id of the first missing view.
  int id;
  missingId: {
    id = R.id.photo;
    RoundedImageView photo = ViewBindings.findChildViewById(rootView, id);
    if (photo == null) {
      break missingId;
    }

    // No lookup here: the container is the root itself, so id is not changed and a failure can
    // only come from the photo or the label.
    LinearLayout container = (LinearLayout) rootView;

    id = R.id.label;
    TextView label = ViewBindings.findChildViewById(rootView, id);
    if (label == null) {
      break missingId;
    }

    return new RoundedImageItemBinding3((LinearLayout) rootView, photo, container, label);
  }
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
