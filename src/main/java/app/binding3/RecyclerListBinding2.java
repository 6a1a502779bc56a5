/*
 * Binds a list screen made of a RelativeLayout root, a header with a title and an action button, a
 * divider, a RecyclerView and an included two-button section. bind resolves the direct views by id
 * and builds a nested binding for the included section. Any lookup that fails stops the process
 * with a NullPointerException naming that id.
 */
package app.binding3;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class RecyclerListBinding2 implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton actionButton;

  /**
   * A nested binding rather than a view. Its own child views are reached through this object.
   */
  @NonNull
  public final TwoButtonBinding3 buttons;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View divider;

  private RecyclerListBinding2(@NonNull RelativeLayout rootView, @NonNull ImageButton actionButton,
      @NonNull TwoButtonBinding3 buttons, @NonNull RecyclerView list, @NonNull TextView titleText,
      @NonNull View divider) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.buttons = buttons;
    this.list = list;
    this.titleText = titleText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerListBinding2 bind(@NonNull View rootView) {
    // id holds the first view id that could not be found
    int id;
    missingId: {
      id = R.id.listActionButton;
      ImageButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // The included section is first fetched as a plain View so that its absence goes through the
      // same missing-id path as the other views.
      id = R.id.listButtons;
      View buttonsView = ViewBindings.findChildViewById(rootView, id);
      if (buttonsView == null) {
        break missingId;
      }
      // Errors raised inside TwoButtonBinding3.bind propagate directly and do not pass through
      // this method's break path. The listRecycler, listTitleText and listDivider lookups only run
      // after this call returns.
      TwoButtonBinding3 buttons = TwoButtonBinding3.bind(buttonsView);

      id = R.id.listRecycler;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.listTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.listDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after all five lookups have succeeded.
      return new RecyclerListBinding2((RelativeLayout) rootView, actionButton, buttons, list, titleText, divider);
    }
    // id holds whichever of the five ids was not found, including listButtons.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
