/*
 * Wraps a checkable-item view tree and holds typed references to its icon, title and subtitle
 * views. inflate builds the tree from R.layout.checkable_item and passes it to bind. bind checks
 * each required child and either returns a binding or throws, naming the first missing id. Every
 * field is final and set once in the private constructor, so a binding never switches to other
 * views after it is created.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;
import com.obvivio.common_ui.widgets.CheckableConstraintLayout;

public final class CheckableItemBinding5 implements ViewBinding {
  @NonNull
  private final CheckableConstraintLayout rootView;

  @NonNull
  public final CheckableConstraintLayout layout;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  private CheckableItemBinding5(@NonNull CheckableConstraintLayout rootView,
      @NonNull CheckableConstraintLayout layout, @NonNull ImageView icon,
      @NonNull TextView titleText, @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.layout = layout;
    this.icon = icon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public CheckableConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckableItemBinding5 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than parent. parent
    // only supplies layout params here, and attaching is done separately below.
    View root = inflater.inflate(R.layout.checkable_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckableItemBinding5 bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a CheckableConstraintLayout fails
      // with ClassCastException before a missing child would be reported. layout and the rootView
      // field end up as the same object.
      CheckableConstraintLayout layout = (CheckableConstraintLayout) rootView;

      id = R.id.checkable_item_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.checkable_item_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.checkable_item_subtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // Arguments must follow the constructor's order, because titleText and subtitleText share a
      // type and a swap would still compile.
      return new CheckableItemBinding5((CheckableConstraintLayout) rootView, layout, icon,
          titleText, subtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
