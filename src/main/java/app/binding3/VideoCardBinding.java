/*
 * Binds fifteen child views of a video card under a ConstraintLayout root: layouts, card
 * containers, images, text views and two FallbackYouTubeCustomView instances. inflate builds the
 * tree from R.layout.video_card and passes it to bind, which looks each child up by id in a fixed
 * order and throws a NullPointerException naming the first one missing. Several public fields are
 * named differently from the ids their views come from, so the assignments in the constructor show
 * which view each field holds.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;
import com.obvivio.basic.views.FallbackYouTubeCustomView;

public final class VideoCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clItems;

  @NonNull
  public final CardView card;

  @NonNull
  public final ImageView ivDownloadCount;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final FallbackYouTubeCustomView videoView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvDownloadDesc;

  @NonNull
  public final TextView tvEditorChoice;

  @NonNull
  public final TextView tvRatingDesc;

  @NonNull
  public final CardView cvVideoContainer;

  @NonNull
  public final ImageView ivEditorChoice;

  @NonNull
  public final ImageView ivRating;

  @NonNull
  public final FallbackYouTubeCustomView ivVideoThumbnail;

  @NonNull
  public final TextView tvSocialSectionTitle;

  /**
   * Parameters are positional, and several share a type: there are five ImageView and five
   * TextView parameters. Swapping two arguments of the same type still compiles but binds the
   * wrong view, so the argument order in bind must match this list.
   */
  private VideoCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull CardView card,
      @NonNull ImageView thumbnail, @NonNull ImageView icon, @NonNull ImageView badge,
      @NonNull FallbackYouTubeCustomView videoView, @NonNull TextView title,
      @NonNull TextView subtitle, @NonNull TextView duration, @NonNull TextView footer, @NonNull CardView cvVideoContainer, @NonNull ImageView ivEditorChoice, @NonNull ImageView ivRating, @NonNull FallbackYouTubeCustomView ivVideoThumbnail, @NonNull TextView tvSocialSectionTitle) {
    this.rootView = rootView;
    this.clItems = contentLayout;
    this.card = card;
    // The view found under videoCardThumbnail is stored in ivDownloadCount.
    this.ivDownloadCount = thumbnail;
    this.icon = icon;
    this.badge = badge;
    this.videoView = videoView;
    this.title = title;
    // subtitle, duration and footer, found under videoCardSubtitle, videoCardDuration and
    // videoCardFooter, are stored in tvDownloadDesc, tvEditorChoice and tvRatingDesc respectively.
    this.tvDownloadDesc = subtitle;
    this.tvEditorChoice = duration;
    this.tvRatingDesc = footer;
    this.cvVideoContainer = cvVideoContainer;
    this.ivEditorChoice = ivEditorChoice;
    this.ivRating = ivRating;
    this.ivVideoThumbnail = ivVideoThumbnail;
    this.tvSocialSectionTitle = tvSocialSectionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated unattached and added by hand only when attachToParent is true, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.video_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoCardBinding bind(@NonNull View rootView) {
    // A missing child view breaks out so its resource name can be reported.
    int id;
    // Lookups run from videoCardContent through video_card_tv_social_section_title. If only the
    // footer is missing, ten lookups run and the message names videoCardFooter.
    missingId: {
      id = R.id.videoCardContent;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.videoCardCard;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.videoCardThumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.videoCardIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.videoCardBadge;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      // findChildViewById returns a generic type, so a view of another class under this id throws
      // a ClassCastException at this assignment rather than breaking out to the missing-view
      // message.
      id = R.id.videoCardPlayer;
      FallbackYouTubeCustomView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.videoCardTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.videoCardSubtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.videoCardDuration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.videoCardFooter;
      TextView footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.video_card_cv_video_container;
      CardView cvVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (cvVideoContainer == null) {
        break missingId;
      }

      id = R.id.video_card_iv_editor_choice;

      ImageView ivEditorChoice = ViewBindings.findChildViewById(rootView, id);

      if (ivEditorChoice == null) {

        break missingId;

      }


      id = R.id.video_card_iv_rating;


      ImageView ivRating = ViewBindings.findChildViewById(rootView, id);


      if (ivRating == null) {


        break missingId;


      }



      // A second FallbackYouTubeCustomView is looked up here, separate from the videoView found
      // under videoCardPlayer.
      id = R.id.video_card_iv_video_thumbnail;



      FallbackYouTubeCustomView ivVideoThumbnail = ViewBindings.findChildViewById(rootView, id);



      if (ivVideoThumbnail == null) {



        break missingId;



      }




      id = R.id.video_card_tv_social_section_title;




      TextView tvSocialSectionTitle = ViewBindings.findChildViewById(rootView, id);




      if (tvSocialSectionTitle == null) {




        break missingId;




      }





      // The root cast runs only after all fifteen lookups succeed.
      return new VideoCardBinding((ConstraintLayout) rootView, contentLayout, card, thumbnail, icon,
          badge, videoView, title, subtitle, duration, footer, cvVideoContainer, ivEditorChoice, ivRating, ivVideoThumbnail, tvSocialSectionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
