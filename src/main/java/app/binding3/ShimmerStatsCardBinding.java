/*
 * Binds a stats card layout with a LinearLayout root to typed references for its barrier, button,
 * inner ConstraintLayout, Group, image, shimmer container and thirteen text views, plus a nested
 * block wrapped in ProgressBarsBinding. inflate builds the tree from the layout and hands it to
 * bind. bind walks the children in a fixed order and keeps the current id in a local, so the first
 * absent view can be reported by resource name in a NullPointerException. Only when every lookup
 * succeeds does it cast the root and construct the binding. All public fields are final and set
 * once by the private constructor.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;
import com.obvivio.basic.R;

public final class ShimmerStatsCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final Group group;

  @NonNull
  public final ImageView image;

  /**
   * Holds a nested binding rather than a raw view; bind builds it from the child it finds by id.
   */
  @NonNull
  public final ProgressBarsBinding statsBlock;

  @NonNull
  public final ShimmerFrameLayout shimmer;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  @NonNull
  public final TextView text4;

  @NonNull
  public final TextView text5;

  @NonNull
  public final TextView text6;

  @NonNull
  public final TextView text7;

  @NonNull
  public final TextView text8;

  @NonNull
  public final TextView text9;

  @NonNull
  public final TextView text10;

  @NonNull
  public final TextView text11;

  @NonNull
  public final TextView text12;

  @NonNull
  public final TextView text13;

  /**
   * Arguments arrive in the order bind collects them and are stored without checks, since bind has
   * already stopped on any missing view.
   */
  private ShimmerStatsCardBinding(@NonNull LinearLayout rootView, @NonNull Barrier barrier,
      @NonNull MaterialButton button, @NonNull ConstraintLayout layout, @NonNull Group group,
      @NonNull ImageView image, @NonNull ProgressBarsBinding statsBlock,
      @NonNull ShimmerFrameLayout shimmer, @NonNull TextView text1, @NonNull TextView text2,
      @NonNull TextView text3, @NonNull TextView text4, @NonNull TextView text5,
      @NonNull TextView text6, @NonNull TextView text7, @NonNull TextView text8,
      @NonNull TextView text9, @NonNull TextView text10, @NonNull TextView text11,
      @NonNull TextView text12, @NonNull TextView text13) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.button = button;
    this.layout = layout;
    this.group = group;
    this.image = image;
    this.statsBlock = statsBlock;
    this.shimmer = shimmer;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
    this.text5 = text5;
    this.text6 = text6;
    this.text7 = text7;
    this.text8 = text8;
    this.text9 = text9;
    this.text10 = text10;
    this.text11 = text11;
    this.text12 = text12;
    this.text13 = text13;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerStatsCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so attachment is decided below; an attachToParent of true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.shimmer_stats_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShimmerStatsCardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // There are twenty lookups in this block, and each sets id first. If the barrier exists but
    // the button does not, the break carries out the button's id.
    missingId: {
      id = R.id.n0;
      // The lookup result is assigned straight to the declared type, so a view of another class
      // under this id fails with ClassCastException instead of the missing-view message.
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.y7;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.uc;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.fo;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.gy;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.GJ;
      View statsBlock = ViewBindings.findChildViewById(rootView, id);
      if (statsBlock == null) {
        break missingId;
      }
      // The nested binding is built as soon as its view is found, before the shimmer and text
      // lookups, so it runs even if one of those later lookups fails.
      ProgressBarsBinding binding_statsBlock = ProgressBarsBinding.bind(statsBlock);

      id = R.id.resIdPY;
      ShimmerFrameLayout shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      // text1 through text13 are looked up in field order; a missing one stops the lookups that
      // follow it.
      id = R.id.b70;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.c70;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.resIdMd0;
      TextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = R.id.resIdNd0;
      TextView text4 = ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }

      id = R.id.Eg0;
      TextView text5 = ViewBindings.findChildViewById(rootView, id);
      if (text5 == null) {
        break missingId;
      }

      id = R.id.Fg0;
      TextView text6 = ViewBindings.findChildViewById(rootView, id);
      if (text6 == null) {
        break missingId;
      }

      id = R.id.Wk0;
      TextView text7 = ViewBindings.findChildViewById(rootView, id);
      if (text7 == null) {
        break missingId;
      }

      id = R.id.Xk0;
      TextView text8 = ViewBindings.findChildViewById(rootView, id);
      if (text8 == null) {
        break missingId;
      }

      id = R.id.Yk0;
      TextView text9 = ViewBindings.findChildViewById(rootView, id);
      if (text9 == null) {
        break missingId;
      }

      id = R.id.Fw0;
      TextView text10 = ViewBindings.findChildViewById(rootView, id);
      if (text10 == null) {
        break missingId;
      }

      id = R.id.Gw0;
      TextView text11 = ViewBindings.findChildViewById(rootView, id);
      if (text11 == null) {
        break missingId;
      }

      id = R.id.Xw0;
      TextView text12 = ViewBindings.findChildViewById(rootView, id);
      if (text12 == null) {
        break missingId;
      }

      id = R.id.mx0;
      TextView text13 = ViewBindings.findChildViewById(rootView, id);
      if (text13 == null) {
        break missingId;
      }

      // Reached only when all twenty lookups found a view; the root is cast to LinearLayout here.
      return new ShimmerStatsCardBinding((LinearLayout) rootView, barrier, button, layout, group,
          image, binding_statsBlock, shimmer, text1, text2, text3, text4, text5, text6, text7,
          text8, text9, text10, text11, text12, text13);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
