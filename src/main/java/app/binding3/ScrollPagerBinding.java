/*
 * Binds the scroll_pager layout, a FrameLayout root with five nested bindings and several plain
 * views. The plain views are a content frame, a scroll view, two recycler lists, a toolbar, an
 * empty-state text and an adapter view flipper. inflate creates the layout and hands the root to
 * bind. bind walks the ids in a fixed order, wrapping each nested view with its own binding type's
 * bind as soon as it is found. It either returns a binding holding everything or throws naming the
 * first missing id.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterViewFlipper;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ScrollPagerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  /**
   * This field and the next four hold bindings rather than views; each comes from another binding
   * type's bind applied to the view found under the matching id.
   */
  @NonNull
  public final CgmDashboardBinding headerPanel;

  @NonNull
  public final CardItemBinding5 firstPanel;

  /**
   * Same binding type as firstPanel but a separate instance built from the view under
   * R.id.secondPanel, so each panel's children are addressed independently.
   */
  @NonNull
  public final CardItemBinding5 secondPanel;

  @NonNull
  public final CardButtonsBinding actionBar;

  @NonNull
  public final CardImageTextBinding2 footerPanel;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final NestedScrollView scroll;

  /**
   * Looked up under R.id.pagerList rather than an id matching the field name.
   */
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final RecyclerView gridList;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final AdapterViewFlipper flipper;

  private ScrollPagerBinding(@NonNull FrameLayout root, @NonNull CgmDashboardBinding headerPanel,
      @NonNull CardItemBinding5 firstPanel, @NonNull CardItemBinding5 secondPanel,
      @NonNull CardButtonsBinding actionBar, @NonNull CardImageTextBinding2 footerPanel,
      @NonNull FrameLayout contentFrame, @NonNull NestedScrollView scroll,
      @NonNull RecyclerView list, @NonNull RecyclerView gridList, @NonNull Toolbar toolbar,
      @NonNull TextView emptyText, @NonNull AdapterViewFlipper flipper) {
    this.root = root;
    this.headerPanel = headerPanel;
    this.firstPanel = firstPanel;
    this.secondPanel = secondPanel;
    this.actionBar = actionBar;
    this.footerPanel = footerPanel;
    this.contentFrame = contentFrame;
    this.scroll = scroll;
    this.list = list;
    this.gridList = gridList;
    this.toolbar = toolbar;
    this.emptyText = emptyText;
    this.flipper = flipper;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ScrollPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent for layout params only; addView below needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.scroll_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollPagerBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.headerPanel;
      View headerPanel = ViewBindings.findChildViewById(rootView, id);
      if (headerPanel == null) {
        break missingId;
      }
      // Nested binds run as soon as their view is found, before later ids here are checked; if a
      // later id is missing, the bindings already built are dropped along with the thrown
      // exception.
      CgmDashboardBinding headerPanelBinding = CgmDashboardBinding.bind(headerPanel);

      id = R.id.firstPanel;
      View firstPanel = ViewBindings.findChildViewById(rootView, id);
      if (firstPanel == null) {
        break missingId;
      }
      CardItemBinding5 firstPanelBinding = CardItemBinding5.bind(firstPanel);

      id = R.id.secondPanel;
      View secondPanel = ViewBindings.findChildViewById(rootView, id);
      if (secondPanel == null) {
        break missingId;
      }
      CardItemBinding5 secondPanelBinding = CardItemBinding5.bind(secondPanel);

      id = R.id.actionBar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      CardButtonsBinding actionBarBinding = CardButtonsBinding.bind(actionBar);

      id = R.id.footerPanel;
      View footerPanel = ViewBindings.findChildViewById(rootView, id);
      if (footerPanel == null) {
        break missingId;
      }
      // Five nested bindings are now built; from here on only plain views are looked up, each cast
      // to its declared type.
      CardImageTextBinding2 footerPanelBinding = CardImageTextBinding2.bind(footerPanel);

      id = R.id.contentFrame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.pagerList;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.gridList;
      RecyclerView gridList = ViewBindings.findChildViewById(rootView, id);
      if (gridList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.flipper;
      AdapterViewFlipper flipper = ViewBindings.findChildViewById(rootView, id);
      if (flipper == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast; contentFrame is a separate child found by
      // id, not the root.
      return new ScrollPagerBinding((FrameLayout) rootView, headerPanelBinding,
          firstPanelBinding, secondPanelBinding, actionBarBinding, footerPanelBinding, contentFrame,
          scroll, list, gridList, toolbar, emptyText, flipper);
    }
    // For example, a layout missing gridList and flipper reports only gridList, because checks
    // stop at the first null in the fixed order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
