/*
 * Binds a RelativeLayout row with an icon, two TextViews and a RecyclerView, either from an
 * existing view or from the relative_image layout. bind casts the root first, then looks up
 * rowIcon, rowTitle, footerText and relative_image_recycler_view, stopping at the first one
 * missing. The root object fills both rootView and contentLayout.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class RelativeImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final RecyclerView recyclerView;

  private RelativeImageBinding(@NonNull final RelativeLayout rootView,
      @NonNull final RelativeLayout contentLayout, @NonNull final ImageView iconImage,
      @NonNull final TextView titleText, @NonNull final TextView subtitleText, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RelativeImageBinding bind(@NonNull final View rootView) {
    final RelativeLayout contentLayout = (RelativeLayout) rootView;
    int id = R.id.rowIcon;
    missingId: {
      final ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) break missingId;

      id = R.id.rowTitle;
      final TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) break missingId;

      // The field subtitleText is filled from the view with id footerText, so the layout must keep
      // that id on the subtitle view.
      id = R.id.footerText;
      final TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) break missingId;

      // The RecyclerView check follows the same pattern as the others: id is set first, so a null
      // result reports relative_image_recycler_view.
      id = R.id.relative_image_recycler_view;

      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);

      if (recyclerView == null) {

        break missingId;

      }


      return new RelativeImageBinding(contentLayout, contentLayout, iconImage, titleText, subtitleText, recyclerView);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RelativeImageBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the row root, which bind must
    // cast to RelativeLayout. Attaching to a parent, if asked, happens afterwards and needs a
    // non-null parent.
    final View root = inflater.inflate(R.layout.relative_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
