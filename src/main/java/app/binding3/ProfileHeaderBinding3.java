/*
 * Binds the profile_header layout, giving callers typed, final references to its thirty-one
 * required child views: an app bar, a toolbar, containers, a guideline, rounded avatar, cover and
 * badge images, and a run of text views. inflate creates the view tree and passes its root to
 * bind. bind looks up each child by id in a fixed order, abandons the search at the first id that
 * is absent and throws a NullPointerException naming it. When every lookup succeeds, the private
 * constructor stores the views alongside the ConstraintLayout root, and getRoot returns that root
 * for the caller to place or attach.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.obvivio.basic.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * ViewBinding for layout: R.layout.profile_header
 */
public final class ProfileHeaderBinding3 implements ViewBinding {

  /**
   * The inflated layout itself; bind casts it to ConstraintLayout, and the container fields below
   * are separate ConstraintLayouts found beneath it.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Button followButton;

  @NonNull
  public final ConstraintLayout headerContainer;

  @NonNull
  public final ConstraintLayout statsContainer;

  @NonNull
  public final ConstraintLayout photoContainer;

  @NonNull
  public final ConstraintLayout detailsContainer;

  /**
   * A Guideline is a view in the hierarchy, so it must be present under its id just like the
   * visible children, or bind fails.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final RoundedImageView avatarImage;

  @NonNull
  public final RoundedImageView coverImage;

  @NonNull
  public final RoundedImageView badgeImage1;

  @NonNull
  public final RoundedImageView badgeImage2;

  @NonNull
  public final RoundedImageView badgeImage3;

  @NonNull
  public final RoundedImageView badgeImage4;

  @NonNull
  public final ImageView verifiedIcon;

  @NonNull
  public final LinearLayout tabsLayout;

  /**
   * Looked up with R.id.profileToolbar, so the id in the layout differs from this field's name.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView bioText;

  @NonNull
  public final TextView followersText;

  @NonNull
  public final TextView followingText;

  @NonNull
  public final TextView postsText;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final TextView websiteText;

  @NonNull
  public final TextView joinedText;

  @NonNull
  public final TextView countText;

  /**
   * Comes from R.id.profileTitleText; likewise subtitleText comes from R.id.profileSubtitleText.
   */
  @NonNull
  public final TextView titleText;

  /**
   * Typed as AppCompatTextView, so the view with that id must be an AppCompatTextView or a
   * subclass; a plain TextView there fails the cast in bind.
   */
  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView captionText;

  /**
   * Declared as a plain View, so a view of any class with R.id.dividerView satisfies the lookup.
   */
  @NonNull
  public final View dividerView;

  /**
   * Bound from R.id.profile_header_carbs_text, the only snake_case id this class reads.
   */
  @NonNull
  public final TextView carbsText;

  private ProfileHeaderBinding3(@NonNull ConstraintLayout root, @NonNull AppBarLayout appBar,
      @NonNull Button followButton, @NonNull ConstraintLayout headerContainer,
      @NonNull ConstraintLayout statsContainer, @NonNull ConstraintLayout photoContainer,
      @NonNull ConstraintLayout detailsContainer, @NonNull Guideline guideline,
      @NonNull RoundedImageView avatarImage, @NonNull RoundedImageView coverImage,
      @NonNull RoundedImageView badgeImage1, @NonNull RoundedImageView badgeImage2,
      @NonNull RoundedImageView badgeImage3, @NonNull RoundedImageView badgeImage4,
      @NonNull ImageView verifiedIcon, @NonNull LinearLayout tabsLayout, @NonNull Toolbar toolbar,
      @NonNull TextView nameText, @NonNull TextView bioText, @NonNull TextView followersText,
      @NonNull TextView followingText, @NonNull TextView postsText, @NonNull TextView locationText,
      @NonNull TextView websiteText, @NonNull TextView joinedText, @NonNull TextView countText,
      @NonNull TextView titleText, @NonNull AppCompatTextView subtitleText,
      @NonNull TextView footerText, @NonNull TextView captionText, @NonNull View dividerView,
      @NonNull TextView carbsText) {
    // Assignment order carries no meaning: each final field is assigned exactly once, and none
    // reads another.
    this.carbsText = carbsText;
    this.root = root;
    this.appBar = appBar;
    this.followButton = followButton;
    this.headerContainer = headerContainer;
    this.statsContainer = statsContainer;
    this.photoContainer = photoContainer;
    this.detailsContainer = detailsContainer;
    this.guideline = guideline;
    this.avatarImage = avatarImage;
    this.coverImage = coverImage;
    this.badgeImage1 = badgeImage1;
    this.badgeImage2 = badgeImage2;
    this.badgeImage3 = badgeImage3;
    this.badgeImage4 = badgeImage4;
    this.verifiedIcon = verifiedIcon;
    this.tabsLayout = tabsLayout;
    this.toolbar = toolbar;
    this.nameText = nameText;
    this.bioText = bioText;
    this.followersText = followersText;
    this.followingText = followingText;
    this.postsText = postsText;
    this.locationText = locationText;
    this.websiteText = websiteText;
    this.joinedText = joinedText;
    this.countText = countText;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
    this.captionText = captionText;
    this.dividerView = dividerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ProfileHeaderBinding3 inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileHeaderBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to build matching layout params; attaching is done by addView,
    // so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.profile_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileHeaderBinding3 bind(@NonNull View rootView) {
    // Each step stores its id here before searching, so after a break this names the first missing
    // view. Example: if coverImage is absent, the lookups for appBar through avatarImage succeed,
    // the badge and text lookups never run, and the message names the resource for
    // R.id.coverImage.
    int id;
    missingId: {
      id = R.id.appBar;
      // findChildViewById infers its type from this assignment, so a view with the right id but an
      // incompatible class throws ClassCastException here instead of breaking out.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.followButton;
      // Typed as android.widget.Button, so an AppCompatButton also qualifies because it extends
      // Button.
      Button followButton = ViewBindings.findChildViewById(rootView, id);
      if (followButton == null) {
        break missingId;
      }

      id = R.id.headerContainer;
      ConstraintLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.statsContainer;
      ConstraintLayout statsContainer = ViewBindings.findChildViewById(rootView, id);
      if (statsContainer == null) {
        break missingId;
      }

      id = R.id.photoContainer;
      ConstraintLayout photoContainer = ViewBindings.findChildViewById(rootView, id);
      if (photoContainer == null) {
        break missingId;
      }

      id = R.id.detailsContainer;
      ConstraintLayout detailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailsContainer == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.avatarImage;
      RoundedImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.coverImage;
      RoundedImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.badgeImage1;
      // The four badge lookups run in numeric order, so when several badges are missing the
      // lowest-numbered one is reported.
      RoundedImageView badgeImage1 = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage1 == null) {
        break missingId;
      }

      id = R.id.badgeImage2;
      RoundedImageView badgeImage2 = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage2 == null) {
        break missingId;
      }

      id = R.id.badgeImage3;
      RoundedImageView badgeImage3 = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage3 == null) {
        break missingId;
      }

      id = R.id.badgeImage4;
      RoundedImageView badgeImage4 = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage4 == null) {
        break missingId;
      }

      id = R.id.verifiedIcon;
      ImageView verifiedIcon = ViewBindings.findChildViewById(rootView, id);
      if (verifiedIcon == null) {
        break missingId;
      }

      id = R.id.tabsLayout;
      LinearLayout tabsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabsLayout == null) {
        break missingId;
      }

      id = R.id.profileToolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.bioText;
      TextView bioText = ViewBindings.findChildViewById(rootView, id);
      if (bioText == null) {
        break missingId;
      }

      id = R.id.followersText;
      TextView followersText = ViewBindings.findChildViewById(rootView, id);
      if (followersText == null) {
        break missingId;
      }

      id = R.id.followingText;
      TextView followingText = ViewBindings.findChildViewById(rootView, id);
      if (followingText == null) {
        break missingId;
      }

      id = R.id.postsText;
      TextView postsText = ViewBindings.findChildViewById(rootView, id);
      if (postsText == null) {
        break missingId;
      }

      id = R.id.locationText;
      TextView locationText = ViewBindings.findChildViewById(rootView, id);
      if (locationText == null) {
        break missingId;
      }

      id = R.id.websiteText;
      TextView websiteText = ViewBindings.findChildViewById(rootView, id);
      if (websiteText == null) {
        break missingId;
      }

      id = R.id.joinedText;
      TextView joinedText = ViewBindings.findChildViewById(rootView, id);
      if (joinedText == null) {
        break missingId;
      }

      id = R.id.countText;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.profileTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.profileSubtitleText;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.captionText;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.profile_header_carbs_text;
      TextView carbsText = ViewBindings.findChildViewById(rootView, id);
      if (carbsText == null) {
        break missingId;
      }

      // Reached only after all thirty-one lookups return non-null; the cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new ProfileHeaderBinding3((ConstraintLayout) rootView, appBar, followButton,
          headerContainer, statsContainer, photoContainer, detailsContainer, guideline, avatarImage,
          coverImage, badgeImage1, badgeImage2, badgeImage3, badgeImage4, verifiedIcon, tabsLayout,
          toolbar, nameText, bioText, followersText, followingText, postsText, locationText,
          websiteText, joinedText, countText, titleText, subtitleText, footerText, captionText,
          dividerView, carbsText);
    }
    // Converts the stored numeric id to its full resource name for the message; an id without a
    // resource entry would make getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
