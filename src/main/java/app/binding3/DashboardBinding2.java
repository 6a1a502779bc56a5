/*
 * Wraps a dashboard layout in an object holding typed references to its root ConstraintLayout and
 * twenty-three child views, so callers reach each view through a field instead of repeated
 * lookups. The constructor is private, so instances come only from inflate or bind. inflate
 * creates the view tree from the dashboard2 layout and hands its root to bind. bind looks up every
 * child by id in a fixed order and either returns a fully populated binding or throws, so no
 * instance ever holds a null view, and every field is final.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class DashboardBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final Group group;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout leftColumn;

  @NonNull
  public final LinearLayout rightColumn;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar progressBar2;

  @NonNull
  public final AppCompatTextView textView1;

  @NonNull
  public final AppCompatTextView textView2;

  @NonNull
  public final AppCompatTextView textView3;

  @NonNull
  public final AppCompatTextView textView4;

  @NonNull
  public final AppCompatTextView textView5;

  @NonNull
  public final AppCompatTextView textView6;

  @NonNull
  public final AppCompatTextView textView7;

  @NonNull
  public final AppCompatTextView textView8;

  @NonNull
  public final AppCompatTextView textView9;

  @NonNull
  public final AppCompatTextView textView10;

  @NonNull
  public final AppCompatTextView textView11;

  @NonNull
  public final AppCompatTextView textView12;

  @NonNull
  public final AppCompatTextView textView13;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  /**
   * Only bind calls this, after every lookup has succeeded. Many neighbouring parameters share a
   * type (thirteen text views, three dividers), so a swapped argument in bind's return would
   * compile without error.
   */
  private DashboardBinding2(@NonNull ConstraintLayout root, @NonNull ConstraintLayout content,
      @NonNull Group group, @NonNull ImageView image, @NonNull LinearLayout leftColumn,
      @NonNull LinearLayout rightColumn, @NonNull ProgressBar progressBar,
      @NonNull ProgressBar progressBar2, @NonNull AppCompatTextView textView1,
      @NonNull AppCompatTextView textView2, @NonNull AppCompatTextView textView3,
      @NonNull AppCompatTextView textView4, @NonNull AppCompatTextView textView5,
      @NonNull AppCompatTextView textView6, @NonNull AppCompatTextView textView7,
      @NonNull AppCompatTextView textView8, @NonNull AppCompatTextView textView9,
      @NonNull AppCompatTextView textView10, @NonNull AppCompatTextView textView11,
      @NonNull AppCompatTextView textView12, @NonNull AppCompatTextView textView13,
      @NonNull View divider1, @NonNull View divider2, @NonNull View divider3) {
    this.root = root;
    this.content = content;
    this.group = group;
    this.image = image;
    this.leftColumn = leftColumn;
    this.rightColumn = rightColumn;
    this.progressBar = progressBar;
    this.progressBar2 = progressBar2;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.textView9 = textView9;
    this.textView10 = textView10;
    this.textView11 = textView11;
    this.textView12 = textView12;
    this.textView13 = textView13;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DashboardBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent forced to false so the parent only supplies layout parameters,
    // then adds the view by hand when asked. A true flag therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.dashboard2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must itself be a ConstraintLayout, or the cast in the final return throws
   * ClassCastException; that cast runs only after all twenty-three lookups pass.
   */
  @NonNull
  public static DashboardBinding2 bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // A break jumps past the return to the throw below, with id still holding the id that was not
    // found. For example, if dashboard_text5 is absent, the eleven lookups before it succeed, the
    // break fires at its check, and text6 onward are never searched.
    missingId: {
      // id is reassigned before each lookup so the failure path always reports the lookup that
      // just failed.
      id = R.id.dashboard_content;
      // findChildViewById returns null when no view under rootView has the id. The generic result
      // is cast to the declared type on assignment, so a view of another type with this id throws
      // ClassCastException here.
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.dashboard_group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.dashboard_image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.dashboard_left_column;
      LinearLayout leftColumn = ViewBindings.findChildViewById(rootView, id);
      if (leftColumn == null) {
        break missingId;
      }

      id = R.id.dashboard_right_column;
      LinearLayout rightColumn = ViewBindings.findChildViewById(rootView, id);
      if (rightColumn == null) {
        break missingId;
      }

      id = R.id.dashboard_progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.dashboard_progress_bar2;
      ProgressBar progressBar2 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar2 == null) {
        break missingId;
      }

      // The thirteen text views are checked in numeric order, so the lowest-numbered missing one
      // is the one reported.
      id = R.id.dashboard_text1;
      AppCompatTextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.dashboard_text2;
      AppCompatTextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.dashboard_text3;
      AppCompatTextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.dashboard_text4;
      AppCompatTextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.dashboard_text5;
      AppCompatTextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.dashboard_text6;
      AppCompatTextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.dashboard_text7;
      AppCompatTextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.dashboard_text8;
      AppCompatTextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.dashboard_text9;
      AppCompatTextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.dashboard_text10;
      AppCompatTextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.dashboard_text11;
      AppCompatTextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.dashboard_text12;
      AppCompatTextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.dashboard_text13;
      AppCompatTextView textView13 = ViewBindings.findChildViewById(rootView, id);
      if (textView13 == null) {
        break missingId;
      }

      // The dividers are held as plain View, so any view type carrying these ids satisfies the
      // lookup.
      id = R.id.dashboard_divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.dashboard_divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.dashboard_divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. rootView becomes the root that getRoot
      // returns.
      return new DashboardBinding2((ConstraintLayout) rootView, content, group, image, leftColumn,
          rightColumn, progressBar, progressBar2, textView1, textView2, textView3, textView4,
          textView5, textView6, textView7, textView8, textView9, textView10, textView11, textView12,
          textView13, divider1, divider2, divider3);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout lacking a required child surfaces as a NullPointerException, not as an inflation
    // error.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
