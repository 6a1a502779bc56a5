/*
 * Binds the list screen layout: a ConstraintLayout root with a toolbar, header and footer images,
 * text views, a scroll container with a RecyclerView, an action button and an included no-internet
 * section. Either inflate overload builds the tree and calls bind. bind resolves views in a fixed
 * order and stops at the first missing id with a NullPointerException naming it. The included
 * section gets its own NoInternetViewBinding, built from the view found under listNoInternet.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ListScreenBinding implements ViewBinding {
  /**
   * Kept private; getRoot exposes it with the narrower ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatButton actionButton;

  /**
   * Holds the root view itself rather than a child found by id, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final LinearLayout itemsLayout;

  @NonNull
  public final RecyclerView itemsList;

  @NonNull
  public final NestedScrollView scrollContainer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView footerImage;

  /** The no-internet view shown in place of contentLayout while offline. */
  @NonNull
  public final NoInternetViewBinding includedBinding;

  private ListScreenBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull AppCompatButton actionButton, @NonNull ConstraintLayout contentLayout,
      @NonNull ImageView headerImage, @NonNull LinearLayout itemsLayout,
      @NonNull RecyclerView itemsList, @NonNull NestedScrollView scrollContainer,
      @NonNull Toolbar toolbar, @NonNull AppCompatTextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView captionText, @NonNull View divider,
      @NonNull ImageView footerImage, @NonNull NoInternetViewBinding includedBinding) {
    this.rootLayout = rootLayout;
    this.actionButton = actionButton;
    this.contentLayout = contentLayout;
    this.headerImage = headerImage;
    this.itemsLayout = itemsLayout;
    this.itemsList = itemsList;
    this.scrollContainer = scrollContainer;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.captionText = captionText;
    this.divider = divider;
    this.footerImage = footerImage;
    this.includedBinding = includedBinding;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Inflates with no parent and no attaching. With a null parent LayoutInflater creates no layout
   * params for the root, so the caller must add getRoot() to a parent itself.
   */
  @NonNull
  public static ListScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterward lets the parent's layout params apply while
    // attaching happens only on request. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.list_screen_binding5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.listActionButton;
      AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // The root is taken by a cast instead of a lookup. The cast runs before the remaining
      // lookups, so a root that is not a ConstraintLayout throws ClassCastException even when a
      // later view is also missing.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.headerImage;
      ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.itemsLayout;
      LinearLayout itemsLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemsLayout == null) {
        break missingId;
      }

      // The ids prefixed with list (listActionButton, listItemsList, listToolbar,
      // listSubtitleText, listNoInternet) differ from their field names; the other ids match their
      // fields.
      id = R.id.listItemsList;
      RecyclerView itemsList = ViewBindings.findChildViewById(rootView, id);
      if (itemsList == null) {
        break missingId;
      }

      id = R.id.scrollContainer;
      NestedScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.listToolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.titleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.listSubtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.captionText;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.footerImage;
      ImageView footerImage = ViewBindings.findChildViewById(rootView, id);
      if (footerImage == null) {
        break missingId;
      }

      // Checked last, so a missing no-internet section is reported only after all other views
      // resolve. Missing views inside the section throw from NoInternetViewBinding.bind instead of
      // through the message below.
      id = R.id.listNoInternet;
      View includedView = ViewBindings.findChildViewById(rootView, id);
      if (includedView == null) {
        break missingId;
      }
      NoInternetViewBinding includedBinding = NoInternetViewBinding.bind(includedView);

      return new ListScreenBinding(contentLayout, actionButton, contentLayout, headerImage,
          itemsLayout, itemsList, scrollContainer, toolbar, titleText, subtitleText, captionText,
          divider, footerImage, includedBinding);
    }
    // id still holds the last attempted lookup, which is the one that failed. For example, if
    // every view before scrollContainer resolves but it is absent, the message ends with
    // scrollContainer's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
