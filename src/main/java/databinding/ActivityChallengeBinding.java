package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import com.obvivio.basic.R;

/**
 * Holds the views of the activity challenge layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class ActivityChallengeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvHeaderTitle;

  @NonNull
  public final ImageView ivHeader;

  @NonNull
  public final View viewToolbarShadow;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final Button btnAcceptChallenge;

  @NonNull
  public final Button btnRetry;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvErrorTitle;

  @NonNull
  public final TextView tvErrorMessage;

  @NonNull
  public final FrameLayout navContainer;

  @NonNull
  public final LinearLayout llEmptyView;

  @NonNull
  public final LinearLayout llLoading;

  private ActivityChallengeBinding(@NonNull LinearLayout rootView, @NonNull TextView tvHeaderTitle, @NonNull ImageView ivHeader, @NonNull View viewToolbarShadow, @NonNull AppBarLayout appbar, @NonNull Button btnAcceptChallenge, @NonNull Button btnRetry, @NonNull Toolbar toolbar, @NonNull TextView tvErrorTitle, @NonNull TextView tvErrorMessage, @NonNull FrameLayout navContainer, @NonNull LinearLayout llEmptyView, @NonNull LinearLayout llLoading) {
    this.rootView = rootView;
    this.tvHeaderTitle = tvHeaderTitle;
    this.ivHeader = ivHeader;
    this.viewToolbarShadow = viewToolbarShadow;
    this.appbar = appbar;
    this.btnAcceptChallenge = btnAcceptChallenge;
    this.btnRetry = btnRetry;
    this.toolbar = toolbar;
    this.tvErrorTitle = tvErrorTitle;
    this.tvErrorMessage = tvErrorMessage;
    this.navContainer = navContainer;
    this.llEmptyView = llEmptyView;
    this.llLoading = llLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChallengeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChallengeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_challenge_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChallengeBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.tvHeaderTitle;
      TextView tvHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderTitle == null) {
        break missingId;
      }

      id = R.id.ivHeader;
      ImageView ivHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.viewToolbarShadow;
      View viewToolbarShadow = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbarShadow == null) {
        break missingId;
      }

      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.btnAcceptChallenge;
      Button btnAcceptChallenge = ViewBindings.findChildViewById(rootView, id);
      if (btnAcceptChallenge == null) {
        break missingId;
      }

      id = R.id.btnRetry;
      Button btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvErrorTitle;
      TextView tvErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTitle == null) {
        break missingId;
      }

      id = R.id.tvErrorMessage;
      TextView tvErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMessage == null) {
        break missingId;
      }

      id = R.id.navContainer;
      FrameLayout navContainer = ViewBindings.findChildViewById(rootView, id);
      if (navContainer == null) {
        break missingId;
      }

      id = R.id.llEmptyView;
      LinearLayout llEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyView == null) {
        break missingId;
      }

      id = R.id.llLoading;
      LinearLayout llLoading = ViewBindings.findChildViewById(rootView, id);
      if (llLoading == null) {
        break missingId;
      }

      return new ActivityChallengeBinding((LinearLayout) rootView, tvHeaderTitle, ivHeader, viewToolbarShadow, appbar, btnAcceptChallenge, btnRetry, toolbar, tvErrorTitle, tvErrorMessage, navContainer, llEmptyView, llLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
