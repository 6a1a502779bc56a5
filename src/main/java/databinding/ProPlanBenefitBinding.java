package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the pro plan benefit layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class ProPlanBenefitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textGreetings;

  @NonNull
  public final TextView textPrefixTitle;

  @NonNull
  public final TextView textPrefixTitleHtml;

  @NonNull
  public final TextView textSubTitle;

  @NonNull
  public final FrameLayout layoutBackground;

  @NonNull
  public final TextView textFirstListHeader;

  @NonNull
  public final TextView textSecondListHeader;

  @NonNull
  public final RecyclerView rvFirstList;

  @NonNull
  public final RecyclerView rvSecondList;

  @NonNull
  public final ImageView ivClose;

  private ProPlanBenefitBinding(@NonNull LinearLayout rootView, @NonNull TextView textGreetings, @NonNull TextView textPrefixTitle, @NonNull TextView textPrefixTitleHtml, @NonNull TextView textSubTitle, @NonNull FrameLayout layoutBackground, @NonNull TextView textFirstListHeader, @NonNull TextView textSecondListHeader, @NonNull RecyclerView rvFirstList, @NonNull RecyclerView rvSecondList, @NonNull ImageView ivClose) {
    this.rootView = rootView;
    this.textGreetings = textGreetings;
    this.textPrefixTitle = textPrefixTitle;
    this.textPrefixTitleHtml = textPrefixTitleHtml;
    this.textSubTitle = textSubTitle;
    this.layoutBackground = layoutBackground;
    this.textFirstListHeader = textFirstListHeader;
    this.textSecondListHeader = textSecondListHeader;
    this.rvFirstList = rvFirstList;
    this.rvSecondList = rvSecondList;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProPlanBenefitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProPlanBenefitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pro_plan_benefit_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProPlanBenefitBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.textGreetings;
      TextView textGreetings = ViewBindings.findChildViewById(rootView, id);
      if (textGreetings == null) {
        break missingId;
      }

      id = R.id.textPrefixTitle;
      TextView textPrefixTitle = ViewBindings.findChildViewById(rootView, id);
      if (textPrefixTitle == null) {
        break missingId;
      }

      id = R.id.textPrefixTitleHtml;
      TextView textPrefixTitleHtml = ViewBindings.findChildViewById(rootView, id);
      if (textPrefixTitleHtml == null) {
        break missingId;
      }

      id = R.id.textSubTitle;
      TextView textSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubTitle == null) {
        break missingId;
      }

      id = R.id.layoutBackground;
      FrameLayout layoutBackground = ViewBindings.findChildViewById(rootView, id);
      if (layoutBackground == null) {
        break missingId;
      }

      id = R.id.textFirstListHeader;
      TextView textFirstListHeader = ViewBindings.findChildViewById(rootView, id);
      if (textFirstListHeader == null) {
        break missingId;
      }

      id = R.id.textSecondListHeader;
      TextView textSecondListHeader = ViewBindings.findChildViewById(rootView, id);
      if (textSecondListHeader == null) {
        break missingId;
      }

      id = R.id.rvFirstList;
      RecyclerView rvFirstList = ViewBindings.findChildViewById(rootView, id);
      if (rvFirstList == null) {
        break missingId;
      }

      id = R.id.rvSecondList;
      RecyclerView rvSecondList = ViewBindings.findChildViewById(rootView, id);
      if (rvSecondList == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      return new ProPlanBenefitBinding((LinearLayout) rootView, textGreetings, textPrefixTitle, textPrefixTitleHtml, textSubTitle, layoutBackground, textFirstListHeader, textSecondListHeader, rvFirstList, rvSecondList, ivClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
