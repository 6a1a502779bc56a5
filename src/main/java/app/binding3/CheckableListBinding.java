/*
 * Binds nine required child views under a root typed only as View: a check box, a frame, an image,
 * a rounded avatar, a list, a title and three plain views. inflate adds the layout's contents
 * straight into the given parent and then calls bind on that parent, so the parent itself becomes
 * the root that getRoot returns. bind checks the children in field order and either constructs the
 * holder or throws with the first missing ID.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.obvivio.basic.R;

public final class CheckableListBinding implements ViewBinding {
  /**
   * Typed as View, so bind needs no cast and accepts whatever view the layout was inflated into.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatCheckBox checkBox;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView title;

  @NonNull
  public final View topDivider;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final View bottomBar;

  /**
   * Private; instances exist only after bind has found all nine children.
   */
  private CheckableListBinding(@NonNull View rootView, @NonNull AppCompatCheckBox checkBox,
      @NonNull FrameLayout frame, @NonNull ImageView image, @NonNull RoundedImageView avatar,
      @NonNull RecyclerView list, @NonNull TextView title, @NonNull View topDivider,
      @NonNull View bottomDivider, @NonNull View bottomBar) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.frame = frame;
    this.image = image;
    this.avatar = avatar;
    this.list = list;
    this.title = title;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
    this.bottomBar = bottomBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  // Inflates straight into the parent and binds against the parent itself.
  @NonNull
  public static CheckableListBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not checked at run time, so this explicit test gives a clear "parent" message; a
    // null parent cannot work because the parent is both the inflation target and the bound root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent and returns parent, so its
    // return value is not needed.
    inflater.inflate(R.layout.checkable_list, parent);
    // Because the root is the parent, the search also covers views the parent already held; an
    // existing earlier child with one of these IDs is found before the newly inflated one.
    return bind(parent);
  }

  @NonNull
  public static CheckableListBinding bind(@NonNull View rootView) {
    // The first absent child breaks out to report its resource name.
    int id;
    missingId: {
      id = R.id.resIdV8;
      AppCompatCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.resIdHj;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.resIdSv;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.resIdXT;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.resIdEV;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.resIdXs0;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.resIdOB0;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.resIdIC0;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.resIdEF0;
      View bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      return new CheckableListBinding(rootView, checkBox, frame, image, avatar, list, title,
          topDivider, bottomDivider, bottomBar);
    }
    // e.g. if the list is absent, its ID name is reported and the title and the three plain views
    // are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
