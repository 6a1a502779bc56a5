/*
 * Binds an already inflated ConstraintLayout holding a cancel Button, a help ImageView, a
 * RecyclerView, a title and two plain Views. There is no inflate method, so callers supply the
 * view. bind searches each child ID in turn and throws, naming the first one not found.
 * consentPendingContainer is never searched; it is the root itself.
 */
package app.binding4;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class RecyclerFooterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button cancel;

  /**
   * Refers to the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout consentPendingContainer;

  @NonNull
  public final ImageView helpIcon;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView title;

  @NonNull
  public final View v;

  @NonNull
  public final View view;

  private RecyclerFooterBinding(@NonNull ConstraintLayout rootView, @NonNull Button cancel,
      @NonNull ConstraintLayout consentPendingContainer, @NonNull ImageView helpIcon,
      @NonNull RecyclerView recyclerView, @NonNull TextView title, @NonNull View v,
      @NonNull View view) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.consentPendingContainer = consentPendingContainer;
    this.helpIcon = helpIcon;
    this.recyclerView = recyclerView;
    this.title = title;
    this.v = v;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerFooterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so id is not updated, and this step can fail only
      // with ClassCastException.
      ConstraintLayout consentPendingContainer = (ConstraintLayout) rootView;

      id = R.id.helpIcon;
      ImageView helpIcon = ViewBindings.findChildViewById(rootView, id);
      if (helpIcon == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.v;
      View v = ViewBindings.findChildViewById(rootView, id);
      if (v == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The root is passed twice: once as the private root and once as consentPendingContainer.
      return new RecyclerFooterBinding((ConstraintLayout) rootView, cancel, consentPendingContainer,
          helpIcon, recyclerView, title, v, view);
    }
    // id holds whichever of the six searched IDs first came back null. For example, it holds
    // R.id.recyclerView when cancel and helpIcon were found but the list was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
