/*
 * Binds the list_layout screen, whose root must be a ConstraintLayout, to six typed child views.
 * bind is the single place where views are found, and both inflate overloads route through it. It
 * fills every field or throws an exception naming the first id it could not find.
 */
package app.binding.screens;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import com.obvivio.basic.R;

public final class ListLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Bound to the btnClose id; the same id is an AppCompatImageButton in DetailScreenBinding too.
   */
  @NonNull
  public final AppCompatImageButton backButton;

  /**
   * Bound to the groupContent id, so it is whatever Group the layout declares under that id.
   */
  @NonNull
  public final Group emptyGroup;

  /**
   * Bound to the progress id, which must be a ProgressBar here, while DetailScreenBinding expects
   * a FrameLayout for the same id in its own layout.
   */
  @NonNull
  public final ProgressBar loadingBar;

  /**
   * The RecyclerView is only found here, with no adapter or layout manager set by this code.
   */
  @NonNull
  public final RecyclerView itemsList;

  @NonNull
  public final MaterialTextView titleText;

  @NonNull
  public final MaterialTextView subtitleText;

  private ListLayoutBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatImageButton backButton, @NonNull Group emptyGroup,
      @NonNull ProgressBar loadingBar, @NonNull RecyclerView itemsList,
      @NonNull MaterialTextView titleText, @NonNull MaterialTextView subtitleText) {
    this.root = root;
    this.backButton = backButton;
    this.emptyGroup = emptyGroup;
    this.loadingBar = loadingBar;
    this.itemsList = itemsList;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching at inflation keeps the returned view the layout root, which bind requires;
    // attaching happens afterwards by addView.
    View root = inflater.inflate(R.layout.list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookup order is btnClose, groupContent, progress, rvItems, tvTitle, tvSubtitle, and the
    // exception reports the first that is absent.
    missingId: {
      id = R.id.btnClose;
      AppCompatImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.groupContent;
      Group emptyGroup = ViewBindings.findChildViewById(rootView, id);
      if (emptyGroup == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.rvItems;
      RecyclerView itemsList = ViewBindings.findChildViewById(rootView, id);
      if (itemsList == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      // Both text fields must be MaterialTextView; a plain TextView under these ids throws
      // ClassCastException at assignment rather than reaching the null check.
      MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      MaterialTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The root cast needs the layout's top view to be a ConstraintLayout.
      return new ListLayoutBinding((ConstraintLayout) rootView, backButton, emptyGroup, loadingBar,
          itemsList, titleText, subtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
