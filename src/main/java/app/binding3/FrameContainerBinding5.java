/*
 * Holds typed references to the child views of an already inflated frame layout, so callers reach
 * them without repeated id lookups. The class has no inflate, so the caller must build the layout
 * elsewhere and pass its root to bind. bind finds each required child by id in a fixed order,
 * wraps the two menu views through IconTextBinding5.bind, and hands everything to the private
 * constructor. The first missing child stops the search and raises an exception naming it.
 */
package app.binding3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class FrameContainerBinding5 implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout listContainer;

  @NonNull
  public final IconTextBinding5 editMenu;

  @NonNull
  public final IconTextBinding5 renameMenu;

  @NonNull
  public final TextView titleText;

  private FrameContainerBinding5(@NonNull FrameLayout rootView,
      @NonNull LinearLayout listContainer, @NonNull IconTextBinding5 editMenu,
      @NonNull IconTextBinding5 renameMenu, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.listContainer = listContainer;
    this.editMenu = editMenu;
    this.renameMenu = renameMenu;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameContainerBinding5 bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.listContainer;
      LinearLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.editMenu;
      View editMenu = ViewBindings.findChildViewById(rootView, id);
      if (editMenu == null) {
        break missingId;
      }
      // The raw view is found and null-checked first, then passed to the nested binding, which is
      // what the editMenu field holds.
      IconTextBinding5 binding_editMenu = IconTextBinding5.bind(editMenu);

      id = R.id.renameMenu;
      View renameMenu = ViewBindings.findChildViewById(rootView, id);
      if (renameMenu == null) {
        break missingId;
      }
      IconTextBinding5 binding_renameMenu = IconTextBinding5.bind(renameMenu);

      id = R.id.containerTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Runs only after all four lookups succeed; the root must be a FrameLayout or this cast
      // throws ClassCastException.
      return new FrameContainerBinding5((FrameLayout) rootView, listContainer, binding_editMenu,
          binding_renameMenu, titleText);
    }
    // id still holds the lookup that failed, so the message names the first missing view in lookup
    // order, for example ending in id/listContainer when that child is absent; views after it are
    // never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
