/*
 * Binds the toolbar panel layout, rooted at a FrameLayout, to fourteen children found by id. Two
 * of those children are include roots, wrapped by LottieStatusBinding and CardImageBinding4.
 * inflate calls inflateWithParent with no parent, and that method inflates detached, optionally
 * adds the view to a parent and hands the root to bind. bind checks each lookup in a fixed nested
 * order and builds the nested bindings as their roots are found. It then either returns a binding
 * of final references or throws NullPointerException naming the first absent id.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.obvivio.basic.R;

/**
 * ViewBinding wrapper for {@code LayoutIds2.toolbarPanel}.
 * <p>
 * Use {@link #inflate(LayoutInflater)} to create the binding, then access the strongly
 * typed properties defined below.
 */
public final class ToolbarPanelBinding implements ViewBinding {
  /**
   * The FrameLayout that bind received, cast from the inflated root; getRoot returns it.
   */
  @NonNull private final FrameLayout root;

  @NonNull public final ImageButton backButton;
  @NonNull public final ImageButton closeButton;
  @NonNull public final MaterialButton actionButton;
  /**
   * Built from the include's root by LottieStatusBinding.bind, so the include's children are
   * reached through this nested binding.
   */
  @NonNull public final LottieStatusBinding rowInclude;
  @NonNull public final ConstraintLayout container;
  @NonNull public final EditText searchInput;
  /**
   * Group extends View through ConstraintHelper, so it has an id and is found by the same child
   * lookup as the visible widgets.
   */
  @NonNull public final Group groupPanel;
  @NonNull public final CardImageBinding4 headerInclude;
  @NonNull public final LinearLayoutCompat leftPanel;
  @NonNull public final LinearLayoutCompat rightPanel;

  @NonNull public final TextView titleView;
  @NonNull public final TextView subtitleView;
  @NonNull public final TextView captionView;
  @NonNull public final TextView footerView;

  private ToolbarPanelBinding(@NonNull FrameLayout root,
                              @NonNull ImageButton backButton,
                              @NonNull ImageButton closeButton,
                              @NonNull MaterialButton actionButton,
                              @NonNull LottieStatusBinding rowInclude,
                              @NonNull ConstraintLayout container,
                              @NonNull EditText searchInput,
                              @NonNull Group groupPanel,
                              @NonNull CardImageBinding4 headerInclude,
                              @NonNull LinearLayoutCompat leftPanel,
                              @NonNull LinearLayoutCompat rightPanel,
                              @NonNull TextView titleView,
                              @NonNull TextView subtitleView,
                              @NonNull TextView captionView,
                              @NonNull TextView footerView) {
    this.root = root;
    this.backButton = backButton;
    this.closeButton = closeButton;
    this.actionButton = actionButton;
    this.rowInclude = rowInclude;
    this.container = container;
    this.searchInput = searchInput;
    this.groupPanel = groupPanel;
    this.headerInclude = headerInclude;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.captionView = captionView;
    this.footerView = footerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull public static ToolbarPanelBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so when a check fails it still holds that view's id for the
    // exception.
    int id = R.id.panelBackButton;
    ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
    // Each check wraps the next, so the search ends at the first null and later ids are never
    // looked up. The nesting order decides which id is reported when several are absent.
    if (backButton != null) {
      id = R.id.panelCloseButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton != null) {
        id = R.id.panelActionButton;
        MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
        if (actionButton != null) {
          id = R.id.panelRowInclude;
          View _rowInclude = ViewBindings.findChildViewById(rootView, id);
          if (_rowInclude != null) {
            // The nested binding is created as soon as its root is found, before the remaining
            // lookups. If a later lookup fails, it is discarded with the exception.
            LottieStatusBinding rowInclude = LottieStatusBinding.bind(_rowInclude);
            id = R.id.panelContainer;
            ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container != null) {
              id = R.id.panelSearchInput;
              EditText searchInput = ViewBindings.findChildViewById(rootView, id);
              if (searchInput != null) {
                id = R.id.panelGroup;
                Group groupPanel = ViewBindings.findChildViewById(rootView, id);
                if (groupPanel != null) {
                  id = R.id.panelHeaderInclude;
                  View _headerInclude = ViewBindings.findChildViewById(rootView, id);
                  if (_headerInclude != null) {
                    // Same pattern for the header include: CardImageBinding4 is built from the
                    // found view before the left and right panels are searched.
                    CardImageBinding4 headerInclude = CardImageBinding4.bind(_headerInclude);
                    id = R.id.panelLeft;
                    LinearLayoutCompat leftPanel = ViewBindings.findChildViewById(rootView, id);
                    if (leftPanel != null) {
                      id = R.id.panelRight;
                      LinearLayoutCompat rightPanel = ViewBindings.findChildViewById(rootView, id);
                      if (rightPanel != null) {
                        id = R.id.panelTitle;
                        TextView titleView = ViewBindings.findChildViewById(rootView, id);
                        if (titleView != null) {
                          id = R.id.panelSubtitle;
                          TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
                          if (subtitleView != null) {
                            id = R.id.panelCaption;
                            TextView captionView = ViewBindings.findChildViewById(rootView, id);
                            if (captionView != null) {
                              id = R.id.panelFooter;
                              TextView footerView = ViewBindings.findChildViewById(rootView, id);
                              if (footerView != null) {
                                // The root is cast only after all fourteen lookups succeed, since
                                // findChildViewById searches descendants and not the root itself.
                                // Arguments must follow the constructor's order. Several share a
                                // type, such as the two ImageButtons, the two LinearLayoutCompats
                                // and the four TextViews, and would still compile if swapped.
                                return new ToolbarPanelBinding((FrameLayout) rootView, backButton, closeButton,
                                    actionButton, rowInclude, container, searchInput, groupPanel, headerInclude,
                                    leftPanel, rightPanel, titleView, subtitleView, captionView, footerView);
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // For example, if only the caption view is absent, id is R.id.panelCaption when control falls
    // out of the chain, and the message ends with its package:id/name resource name.
    throw new NullPointerException("Missing required view with ID: "
        .concat(rootView.getResources().getResourceName(id)));
  }

  /**
   * No parent is given, so the root is inflated detached and gets no LayoutParams from a parent.
   */
  @NonNull public static ToolbarPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithParent(inflater, null, false);
  }

  @NonNull public static ToolbarPanelBinding inflateWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root that bind expects. When a parent
    // is present, it only supplies LayoutParams until addView attaches the view, and addView needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.toolbar_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
