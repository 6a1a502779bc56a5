/*
 * Binds the views of a screen layout with a floating action button into one holder of final
 * references. inflate creates the layout and bind walks a fixed list of ids, turning three
 * included sub-layouts into their own binding objects and keeping the rest as typed views. Lookups
 * run in a set order and stop at the first id not found, which is reported by resource name in a
 * NullPointerException. Several fields carry names that differ from their ids, so a view is best
 * traced through the id used in bind rather than through the field name.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabScreenBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final IncludeHeaderBinding headerInclude;

  @NonNull
  public final IncludeFooterBinding footerInclude;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final IncludeSummaryBinding summaryInclude;

  /**
   * Holds the LinearLayout found under the llFirstColumn id.
   */
  @NonNull
  public final LinearLayout llPlansOtherContainer;

  @NonNull
  public final LinearLayout llSecondColumn;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Same object as the root returned by getRoot, not a separate child.
   */
  @NonNull
  public final CoordinatorLayout nutritionPieFragMainContainer;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Holds the plain View found under the view70 id.
   */
  @NonNull
  public final View overlay;

  /**
   * Parameter names follow the layout ids while the fields use other names; the assignments below
   * are the only mapping between them.
   */
  private FabScreenBinding(@NonNull CoordinatorLayout rootView,
      @NonNull IncludeHeaderBinding header, @NonNull IncludeFooterBinding include6,
      @NonNull FloatingActionButton jhiActionButton,
      @NonNull IncludeSummaryBinding linearLayoutCompat, @NonNull LinearLayout llFirstColumn,
      @NonNull LinearLayout llSecondColumn, @NonNull NestedScrollView nestedScrollView,
      @NonNull CoordinatorLayout nutritionPieFragMainContainer, @NonNull Toolbar toolbar,
      @NonNull View view70) {
    this.rootView = rootView;
    this.headerInclude = header;
    this.footerInclude = include6;
    this.fab = jhiActionButton;
    this.summaryInclude = linearLayoutCompat;
    this.llPlansOtherContainer = llFirstColumn;
    this.llSecondColumn = llSecondColumn;
    this.scrollView = nestedScrollView;
    this.nutritionPieFragMainContainer = nutritionPieFragMainContainer;
    this.toolbar = toolbar;
    this.overlay = view70;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FabScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FabScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the call returns the layout root, not parent, while a given
    // parent still supplies layout parameters. Setting attachToParent to true with a null parent
    // fails at addView.
    View root = inflater.inflate(com.obvivio.basic.R.layout.fab_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FabScreenBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is not found.
    int id;
    missingId: {
      id = com.obvivio.basic.R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The included header is bound by its own binding class right after it is found; any
      // exception that class throws leaves this method before later ids are checked.
      IncludeHeaderBinding binding_header = IncludeHeaderBinding.bind(header);

      id = com.obvivio.basic.R.id.include6;
      View include6 = ViewBindings.findChildViewById(rootView, id);
      if (include6 == null) {
        break missingId;
      }
      IncludeFooterBinding binding_include6 = IncludeFooterBinding.bind(include6);

      id = com.obvivio.basic.R.id.jhiActionButton;
      FloatingActionButton jhiActionButton = ViewBindings.findChildViewById(rootView, id);
      if (jhiActionButton == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.linearLayoutCompat;
      View linearLayoutCompat = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCompat == null) {
        break missingId;
      }
      IncludeSummaryBinding binding_linearLayoutCompat = IncludeSummaryBinding.bind(linearLayoutCompat);

      id = com.obvivio.basic.R.id.llFirstColumn;
      LinearLayout llFirstColumn = ViewBindings.findChildViewById(rootView, id);
      if (llFirstColumn == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.llSecondColumn;
      LinearLayout llSecondColumn = ViewBindings.findChildViewById(rootView, id);
      if (llSecondColumn == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      // The root is reused here rather than searched for, since the lookups scan only the root's
      // descendants; a root that is not a CoordinatorLayout fails this cast with
      // ClassCastException.
      CoordinatorLayout nutritionPieFragMainContainer = (CoordinatorLayout) rootView;

      id = com.obvivio.basic.R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.view70;
      View view70 = ViewBindings.findChildViewById(rootView, id);
      if (view70 == null) {
        break missingId;
      }

      return new FabScreenBinding((CoordinatorLayout) rootView, binding_header, binding_include6,
          jhiActionButton, binding_linearLayoutCompat, llFirstColumn, llSecondColumn,
          nestedScrollView, nutritionPieFragMainContainer, toolbar, view70);
    }
    // Reached only through a break, with id holding the last id tried; getResourceName turns it
    // into a readable name of the form package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
