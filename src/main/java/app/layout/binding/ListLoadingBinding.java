/*
 * Binds a button, a progress bar and a RecyclerView inside a FrameLayout root. Both inflate
 * overloads end in bind, which checks the three ids in order and throws naming the first absent
 * one. A binding that bind returns has no null field.
 */
package app.layout.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ListLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button listButton;

  @NonNull
  public final ProgressBar listProgress;

  @NonNull
  public final RecyclerView listRecycler;

  private ListLoadingBinding(@NonNull FrameLayout rootView, @NonNull Button listButton,
      @NonNull ProgressBar listProgress, @NonNull RecyclerView listRecycler) {
    this.rootView = rootView;
    this.listButton = listButton;
    this.listProgress = listProgress;
    this.listRecycler = listRecycler;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand with no parent: the root gets no parent layout params and is never attached.
   */
  @NonNull
  public static ListLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed over with false so the inflater can derive the root's layout params
    // without attaching it. addView runs only when attachToParent is true, and then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.list_loading_binding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListLoadingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.listButton;
      Button listButton = ViewBindings.findChildViewById(rootView, id);
      if (listButton == null) {
        break missingId;
      }

      id = R.id.listProgress;
      ProgressBar listProgress = ViewBindings.findChildViewById(rootView, id);
      if (listProgress == null) {
        break missingId;
      }

      id = R.id.listRecycler;
      RecyclerView listRecycler = ViewBindings.findChildViewById(rootView, id);
      if (listRecycler == null) {
        break missingId;
      }

      // The root is cast last, so a missing child is reported before a root that is not a
      // FrameLayout triggers ClassCastException.
      return new ListLoadingBinding((FrameLayout) rootView, listButton, listProgress, listRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
