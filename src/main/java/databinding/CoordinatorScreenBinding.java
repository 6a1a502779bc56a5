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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.card.MaterialCardView;

import com.obvivio.basic.R;

/**
 * Holds the views of the coordinator screen layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class CoordinatorScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvSubscriptionName;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final TextView detailText3;

  @NonNull
  public final TextView detailText6;

  @NonNull
  public final TextView detailText8;

  @NonNull
  public final TextView detailText1;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final View divider3;

  @NonNull
  public final TextView detailText7;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider4;

  private CoordinatorScreenBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull ShimmerFrameLayout shimmerLayout, @NonNull NestedScrollView scrollView, @NonNull TextView tvSubscriptionName, @NonNull MaterialCardView card, @NonNull TextView detailText3, @NonNull TextView detailText6, @NonNull TextView detailText8, @NonNull TextView detailText1, @NonNull ImageView cover, @NonNull ImageView avatar, @NonNull FrameLayout contentLayout, @NonNull View divider3, @NonNull TextView detailText7, @NonNull Button actionButton, @NonNull View divider2, @NonNull View divider4) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.shimmerLayout = shimmerLayout;
    this.scrollView = scrollView;
    this.tvSubscriptionName = tvSubscriptionName;
    this.card = card;
    this.detailText3 = detailText3;
    this.detailText6 = detailText6;
    this.detailText8 = detailText8;
    this.detailText1 = detailText1;
    this.cover = cover;
    this.avatar = avatar;
    this.contentLayout = contentLayout;
    this.divider3 = divider3;
    this.detailText7 = detailText7;
    this.actionButton = actionButton;
    this.divider2 = divider2;
    this.divider4 = divider4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoordinatorScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoordinatorScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.coordinator_screen_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoordinatorScreenBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.shimmerLayout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvSubscriptionName;
      TextView tvSubscriptionName = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscriptionName == null) {
        break missingId;
      }

      id = R.id.card;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.detailText3;
      TextView detailText3 = ViewBindings.findChildViewById(rootView, id);
      if (detailText3 == null) {
        break missingId;
      }

      id = R.id.detailText6;
      TextView detailText6 = ViewBindings.findChildViewById(rootView, id);
      if (detailText6 == null) {
        break missingId;
      }

      id = R.id.detailText8;
      TextView detailText8 = ViewBindings.findChildViewById(rootView, id);
      if (detailText8 == null) {
        break missingId;
      }

      id = R.id.detailText1;
      TextView detailText1 = ViewBindings.findChildViewById(rootView, id);
      if (detailText1 == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.detailText7;
      TextView detailText7 = ViewBindings.findChildViewById(rootView, id);
      if (detailText7 == null) {
        break missingId;
      }

      id = R.id.actionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider4;
      View divider4 = ViewBindings.findChildViewById(rootView, id);
      if (divider4 == null) {
        break missingId;
      }

      return new CoordinatorScreenBinding((LinearLayout) rootView, toolbar, shimmerLayout, scrollView, tvSubscriptionName, card, detailText3, detailText6, detailText8, detailText1, cover, avatar, contentLayout, divider3, detailText7, actionButton, divider2, divider4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
