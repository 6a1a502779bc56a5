package cl;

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
import com.obvivio.basic.widgets.RainbowTextView;

/**
 * Holds the views of a cruiser spotlight card: background, the simple card, the dash card with its know-more button, and the milestone timeline.
 */
public final class ItemCruiserRewardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBackGround;

  @NonNull
  public final LinearLayout cslSimpleCard;

  @NonNull
  public final TextView tvSimpleCardHeader;

  @NonNull
  public final TextView tvSimpleCardBody;

  @NonNull
  public final LinearLayout cslDashCard;

  @NonNull
  public final TextView tvDashCardHeader;

  @NonNull
  public final TextView tvBody;

  @NonNull
  public final ImageView ivDashCardArrow;

  @NonNull
  public final RainbowTextView btnKnowMore;

  @NonNull
  public final LinearLayout cslTimeLine;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final RecyclerView timelineRecyclerView;

  private ItemCruiserRewardBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBackGround, @NonNull LinearLayout cslSimpleCard, @NonNull TextView tvSimpleCardHeader, @NonNull TextView tvSimpleCardBody, @NonNull LinearLayout cslDashCard, @NonNull TextView tvDashCardHeader, @NonNull TextView tvBody, @NonNull ImageView ivDashCardArrow, @NonNull RainbowTextView btnKnowMore, @NonNull LinearLayout cslTimeLine, @NonNull TextView tvHeader, @NonNull TextView tvDesc, @NonNull RecyclerView timelineRecyclerView) {
    this.rootView = rootView;
    this.ivBackGround = ivBackGround;
    this.cslSimpleCard = cslSimpleCard;
    this.tvSimpleCardHeader = tvSimpleCardHeader;
    this.tvSimpleCardBody = tvSimpleCardBody;
    this.cslDashCard = cslDashCard;
    this.tvDashCardHeader = tvDashCardHeader;
    this.tvBody = tvBody;
    this.ivDashCardArrow = ivDashCardArrow;
    this.btnKnowMore = btnKnowMore;
    this.cslTimeLine = cslTimeLine;
    this.tvHeader = tvHeader;
    this.tvDesc = tvDesc;
    this.timelineRecyclerView = timelineRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCruiserRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCruiserRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_cruiser_spotlight_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCruiserRewardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_back_ground;
      ImageView ivBackGround = ViewBindings.findChildViewById(rootView, id);
      if (ivBackGround == null) {
        break missingId;
      }

      id = R.id.csl_simple_card;
      LinearLayout cslSimpleCard = ViewBindings.findChildViewById(rootView, id);
      if (cslSimpleCard == null) {
        break missingId;
      }

      id = R.id.tv_simple_card_header;
      TextView tvSimpleCardHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvSimpleCardHeader == null) {
        break missingId;
      }

      id = R.id.tv_simple_card_body;
      TextView tvSimpleCardBody = ViewBindings.findChildViewById(rootView, id);
      if (tvSimpleCardBody == null) {
        break missingId;
      }

      id = R.id.csl_dash_card;
      LinearLayout cslDashCard = ViewBindings.findChildViewById(rootView, id);
      if (cslDashCard == null) {
        break missingId;
      }

      id = R.id.tv_dash_card_header;
      TextView tvDashCardHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvDashCardHeader == null) {
        break missingId;
      }

      id = R.id.tv_body;
      TextView tvBody = ViewBindings.findChildViewById(rootView, id);
      if (tvBody == null) {
        break missingId;
      }

      id = R.id.iv_dash_card_arrow;
      ImageView ivDashCardArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivDashCardArrow == null) {
        break missingId;
      }

      id = R.id.btn_know_more;
      RainbowTextView btnKnowMore = ViewBindings.findChildViewById(rootView, id);
      if (btnKnowMore == null) {
        break missingId;
      }

      id = R.id.csl_time_line;
      LinearLayout cslTimeLine = ViewBindings.findChildViewById(rootView, id);
      if (cslTimeLine == null) {
        break missingId;
      }

      id = R.id.tv_header;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.timeline_recycler_view;
      RecyclerView timelineRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (timelineRecyclerView == null) {
        break missingId;
      }

      return new ItemCruiserRewardBinding((FrameLayout) rootView, ivBackGround, cslSimpleCard, tvSimpleCardHeader, tvSimpleCardBody, cslDashCard, tvDashCardHeader, tvBody, ivDashCardArrow, btnKnowMore, cslTimeLine, tvHeader, tvDesc, timelineRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
