/*
 * Binds the poll_options layout, but its inflate merges the layout's views into a caller-supplied
 * parent and binds that parent. As a result, getRoot returns the parent rather than a view from
 * the layout. bind accepts any View as root without a cast and resolves six IDs in order. It
 * throws a NullPointerException naming the first one missing.
 */
package app.ui.binding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class PollOptionsBinding implements ViewBinding {
  /**
   * Typed as plain View because, after inflate, this is the parent passed in, whose class is not
   * fixed.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ProgressBar progressView;

  @NonNull
  public final TextView emptyTextView;

  @NonNull
  public final RecyclerView listView;

  private PollOptionsBinding(@NonNull View rootView,
      @NonNull LinearLayout headerLayout,@NonNull      ImageView iconView,
      @NonNull TextView titleView,   @NonNull ProgressBar progressView,@NonNull
      TextView emptyTextView,      @NonNull   RecyclerView listView) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.iconView = iconView;
    this.titleView = titleView;
    this.progressView = progressView;
    this.emptyTextView = emptyTextView;
    this.listView = listView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PollOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parameter is only annotated, so this explicit check gives a NullPointerException with
    // the message "parent" before inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout is inflated straight into the parent, which then serves as the root.
    inflater.inflate(R.layout.poll_options, parent);
    // The parent should hold no other views with these IDs. Lookups search all of its children,
    // and a matching view added earlier is found before the newly inflated ones.
    return bind(parent);
  }

  @NonNull
  public static PollOptionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.M0;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout  == null) {
        break missingId;
      }
      id = R.id.N0;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.O0;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.f3;
      ProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.I3;
      TextView emptyTextView = ViewBindings.findChildViewById(rootView, id);
      if (emptyTextView == null) {
        break missingId;
      }

      id = R.id.K3;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // rootView is passed without a cast, so no type check can fail here once all six views are
      // found.
      return new PollOptionsBinding(rootView, headerLayout, iconView, titleView, progressView,
          emptyTextView, listView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
