/*
 * Binds the list_loading layout, rooted at a ConstraintLayout, to a group, a loading container, a
 * progress bar, a RecyclerView and three texts. inflate builds the tree and calls bind. bind
 * resolves each child by ID in order and returns a binding only when all are present; otherwise it
 * throws naming the first missing ID. The root is exposed both by getRoot and by the layout field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ListLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final Group group;

  /**
   * Bound to the contentContainer ID.
   */
  @NonNull
  public final LinearLayout loadingContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Bound to the messageText ID.
   */
  @NonNull
  public final TextView footerText;

  private ListLoadingBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout layout,
      @NonNull Group group, @NonNull LinearLayout loadingContainer,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView footerText) {
    this.root = root;
    this.layout = layout;
    this.group = group;
    this.loadingContainer = loadingContainer;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * The view is inflated detached, with parent used only for layout params, then added by addView
   * when attachToParent is true. In that case parent must not be null.
   */
  @NonNull
  public static ListLoadingBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.list_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListLoadingBinding bind(@NonNull final View rootView) {
    // id tracks the lookup in progress, and a null result breaks out of the labeled block with id
    // still set. For example, a missing recyclerView yields a message naming recyclerView, and
    // titleText and the later views are not searched.
    int id;
    missingId: {
      // Casting the root first means a root of another type throws ClassCastException before any
      // lookup.
      final ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.contentGroup;
      final Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      final LinearLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = R.id.progressBar;
      final ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      final RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.titleText;
      final TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      final TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.messageText;
      final TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      return new ListLoadingBinding((ConstraintLayout) rootView, layout, group, loadingContainer,
          progressBar, recyclerView, titleText, subtitleText, footerText);
    }
    // getResourceName gives the ID's full resource name for the message. The exception type is
    // NullPointerException even though nothing was dereferenced.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
