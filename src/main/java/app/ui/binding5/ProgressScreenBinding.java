/*
 * Binds the progress screen layout. Its FrameLayout root holds a button, a toolbar, two section
 * progress views, text views, images, a loading bar and eight included sections, each wrapped in
 * its own binding class. Either inflate overload builds the tree and calls bind. bind resolves the
 * children in a fixed order, binds each included section as soon as its view is found, and throws
 * a NullPointerException naming the first missing id. Public field names follow a different scheme
 * from the ids and constructor parameters, so check the constructor to see which view lands in
 * which field.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import app.ui.binding5.ValbeVelShowcaseBinding;
import app.ui.binding5.ValbeVelTipsBinding;
import app.ui.binding5.ValbeVelLoaderBinding;
import app.ui.binding5.ValbeVelProgressBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

import com.obvivio.valbevel.cutomviews.CustomSectionProgressView;
import app.ui.binding4.ListScreenBinding2;

public final class ProgressScreenBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind passes the same cast root for this field and for
   * fragmentContainer.
   */
  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  public final Button btnNext;

  /**
   * Not a child view: this is the root FrameLayout itself, the same object getRoot returns.
   */
  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * Filled from the view under R.id.headerLayout.
   */
  @NonNull
  public final ConstraintLayout clQuestionParent;

  @NonNull
  public final CustomSectionProgressView progressView;

  @NonNull
  public final FrameLayout showcaseContainer;

  /**
   * ivBack holds the view under R.id.logoImage, and ivClose holds the one under R.id.iconImage.
   */
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LottieEmptyStateBinding sectionOne;

  @NonNull
  public final ShimmerLoadingBinding sectionTwo;

  /**
   * Bound with ListScreenBinding2 from the binding4 package; the other section bindings come from
   * this package.
   */
  @NonNull
  public final ListScreenBinding2 sectionThree;

  @NonNull
  public final DateTickerDashboardBinding sectionFour;

  @NonNull
  public final LinearLayout footerLayout;

  /**
   * pbLoading is filled from R.id.loadingBar, tvHeader from R.id.statusText and tvQuestionProgress
   * from R.id.progressSubtitleText.
   */
  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvQuestionProgress;

  @NonNull
  public final AppCompatTextView hintText;

  /**
   * Filled from the view under R.id.separator, which the constructor receives as its separator
   * parameter.
   */
  @NonNull
  public final View loadingOverlay;

  /**
   * progressView comes from R.id.progressView and this field comes from
   * progress_screen_binding5_section_progress_view. They are two distinct views of the same class.
   */
  @NonNull
  public final CustomSectionProgressView sectionProgressView;

  @NonNull
  public final View submitShadow;

  /**
   * The four ValbeVel bindings wrap included layouts found under the prefixed layout ids. They
   * follow the same bind-on-find order as the numbered sections.
   */
  @NonNull
  public final ValbeVelShowcaseBinding layoutShowcase;

  @NonNull
  public final ValbeVelTipsBinding layoutTips;

  @NonNull
  public final ValbeVelLoaderBinding layoutLoader;

  @NonNull
  public final ValbeVelProgressBinding layoutProgress;

  /**
   * Parameter names follow the ids, not the fields. Assignment is by position, so reordering
   * parameters or arguments moves views into other fields without any error wherever their types
   * match.
   */
  private ProgressScreenBinding(@NonNull FrameLayout rootLayout, @NonNull Button actionButton,
      @NonNull FrameLayout contentFrame, @NonNull ConstraintLayout headerLayout,
      @NonNull CustomSectionProgressView progressView, @NonNull FrameLayout overlayFrame,
      @NonNull ImageView logoImage, @NonNull ImageView iconImage,
      @NonNull LottieEmptyStateBinding sectionOne, @NonNull ShimmerLoadingBinding sectionTwo,
      @NonNull ListScreenBinding2 sectionThree, @NonNull DateTickerDashboardBinding sectionFour,
      @NonNull LinearLayout footerLayout, @NonNull ProgressBar loadingBar,
      @NonNull TextView statusText, @NonNull Toolbar toolbar, @NonNull TextView subtitleText,
      @NonNull AppCompatTextView hintText, @NonNull View separator, @NonNull CustomSectionProgressView sectionProgressView, @NonNull View submitShadow, @NonNull ValbeVelShowcaseBinding layoutShowcase, @NonNull ValbeVelTipsBinding layoutTips, @NonNull ValbeVelLoaderBinding layoutLoader, @NonNull ValbeVelProgressBinding layoutProgress) {
    this.rootLayout = rootLayout;
    this.btnNext = actionButton;
    this.fragmentContainer = contentFrame;
    this.clQuestionParent = headerLayout;
    this.progressView = progressView;
    this.showcaseContainer = overlayFrame;
    this.ivBack = logoImage;
    this.ivClose = iconImage;
    this.sectionOne = sectionOne;
    this.sectionTwo = sectionTwo;
    this.sectionThree = sectionThree;
    this.sectionFour = sectionFour;
    this.footerLayout = footerLayout;
    this.pbLoading = loadingBar;
    this.tvHeader = statusText;
    this.toolbar = toolbar;
    this.tvQuestionProgress = subtitleText;
    this.hintText = hintText;
    this.loadingOverlay = separator;
    this.sectionProgressView = sectionProgressView;
    this.submitShadow = submitShadow;
    this.layoutShowcase = layoutShowcase;
    this.layoutTips = layoutTips;
    this.layoutLoader = layoutLoader;
    this.layoutProgress = layoutProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ProgressScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller must add getRoot() to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent needs a non-null parent, since the root is inflated unattached and
    // then added with addView.
    View root = inflater.inflate(R.layout.progress_screen_binding5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.progressActionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // Cast before the later lookups, so a root that is not a FrameLayout throws
      // ClassCastException even if a later view is missing. The same root becomes
      // fragmentContainer.
      FrameLayout contentFrame = (FrameLayout) rootView;

      id = R.id.headerLayout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.progressView;
      CustomSectionProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.overlayFrame;
      FrameLayout overlayFrame = ViewBindings.findChildViewById(rootView, id);
      if (overlayFrame == null) {
        break missingId;
      }

      id = R.id.logoImage;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // Each included section is bound right after its view is found. An error inside sectionOne's
      // layout therefore surfaces from LottieEmptyStateBinding.bind before sectionTwo and later
      // views are looked up.
      id = R.id.sectionOne;
      View sectionOne = ViewBindings.findChildViewById(rootView, id);
      if (sectionOne == null) {
        break missingId;
      }
      LottieEmptyStateBinding binding_sectionOne = LottieEmptyStateBinding.bind(sectionOne);

      id = R.id.sectionTwo;
      View sectionTwo = ViewBindings.findChildViewById(rootView, id);
      if (sectionTwo == null) {
        break missingId;
      }
      ShimmerLoadingBinding binding_sectionTwo = ShimmerLoadingBinding.bind(sectionTwo);

      id = R.id.sectionThree;
      View sectionThree = ViewBindings.findChildViewById(rootView, id);
      if (sectionThree == null) {
        break missingId;
      }
      ListScreenBinding2 binding_sectionThree = ListScreenBinding2.bind(sectionThree);

      id = R.id.sectionFour;
      View sectionFour = ViewBindings.findChildViewById(rootView, id);
      if (sectionFour == null) {
        break missingId;
      }
      DateTickerDashboardBinding binding_sectionFour = DateTickerDashboardBinding.bind(sectionFour);

      id = R.id.footerLayout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.loadingBar;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.progressToolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.progressSubtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.hintText;
      AppCompatTextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // The last six ids use the layout-prefixed progress_screen_binding5_ form, unlike the
      // shorter ids above.
      id = R.id.progress_screen_binding5_section_progress_view;
      CustomSectionProgressView sectionProgressView = ViewBindings.findChildViewById(rootView, id);
      if (sectionProgressView == null) {
        break missingId;
      }

      // submitShadow is kept as a plain View with no nested binding, unlike the four layout ids
      // after it.
      id = R.id.progress_screen_binding5_submit_shadow;

      View submitShadow = ViewBindings.findChildViewById(rootView, id);

      if (submitShadow == null) {

        break missingId;

      }


      id = R.id.progress_screen_binding5_layout_showcase;


      View layoutShowcaseView = ViewBindings.findChildViewById(rootView, id);


      if (layoutShowcaseView == null) {


        break missingId;


      }


      // As with the numbered sections, ValbeVelShowcaseBinding.bind reports missing views inside
      // the showcase layout itself, not through the message at the end of this method.
      ValbeVelShowcaseBinding layoutShowcase = ValbeVelShowcaseBinding.bind(layoutShowcaseView);



      id = R.id.progress_screen_binding5_layout_tips;



      View layoutTipsView = ViewBindings.findChildViewById(rootView, id);



      if (layoutTipsView == null) {



        break missingId;



      }



      ValbeVelTipsBinding layoutTips = ValbeVelTipsBinding.bind(layoutTipsView);




      id = R.id.progress_screen_binding5_layout_loader;




      View layoutLoaderView = ViewBindings.findChildViewById(rootView, id);




      if (layoutLoaderView == null) {




        break missingId;




      }




      ValbeVelLoaderBinding layoutLoader = ValbeVelLoaderBinding.bind(layoutLoaderView);





      id = R.id.progress_screen_binding5_layout_progress;





      View layoutProgressView = ViewBindings.findChildViewById(rootView, id);





      if (layoutProgressView == null) {





        break missingId;





      }





      ValbeVelProgressBinding layoutProgress = ValbeVelProgressBinding.bind(layoutProgressView);






      // Reached only after all 23 lookups succeed. rootView is passed twice, as rootLayout and as
      // contentFrame, and both are the same object.
      return new ProgressScreenBinding((FrameLayout) rootView, actionButton, contentFrame,
          headerLayout, progressView, overlayFrame, logoImage, iconImage, binding_sectionOne,
          binding_sectionTwo, binding_sectionThree, binding_sectionFour, footerLayout, loadingBar,
          statusText, toolbar, subtitleText, hintText, separator, sectionProgressView, submitShadow, layoutShowcase, layoutTips, layoutLoader, layoutProgress);
    }
    // id names the last attempted lookup. For example, if hintText is absent, the message ends
    // with R.id.hintText's resource name and no later id is checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
