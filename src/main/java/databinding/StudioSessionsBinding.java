package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the studio sessions layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class StudioSessionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvStudioSessions;

  @NonNull
  public final View loaderStudioSessions;

  @NonNull
  public final FrameLayout layoutStudioSessions;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvViewAll;

  private StudioSessionsBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvStudioSessions, @NonNull View loaderStudioSessions, @NonNull FrameLayout layoutStudioSessions, @NonNull TextView tvTitle, @NonNull TextView tvSubtitle, @NonNull TextView tvViewAll) {
    this.rootView = rootView;
    this.rvStudioSessions = rvStudioSessions;
    this.loaderStudioSessions = loaderStudioSessions;
    this.layoutStudioSessions = layoutStudioSessions;
    this.tvTitle = tvTitle;
    this.tvSubtitle = tvSubtitle;
    this.tvViewAll = tvViewAll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StudioSessionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StudioSessionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.studio_sessions_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StudioSessionsBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.rvStudioSessions;
      RecyclerView rvStudioSessions = ViewBindings.findChildViewById(rootView, id);
      if (rvStudioSessions == null) {
        break missingId;
      }

      id = R.id.loaderStudioSessions;
      View loaderStudioSessions = ViewBindings.findChildViewById(rootView, id);
      if (loaderStudioSessions == null) {
        break missingId;
      }

      id = R.id.layoutStudioSessions;
      FrameLayout layoutStudioSessions = ViewBindings.findChildViewById(rootView, id);
      if (layoutStudioSessions == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvViewAll;
      TextView tvViewAll = ViewBindings.findChildViewById(rootView, id);
      if (tvViewAll == null) {
        break missingId;
      }

      return new StudioSessionsBinding((LinearLayout) rootView, rvStudioSessions, loaderStudioSessions, layoutStudioSessions, tvTitle, tvSubtitle, tvViewAll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
