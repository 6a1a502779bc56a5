/*
 * Holds typed references to the views of the dose_time layout, whose root is a FrameLayout.
 * Callers either inflate the layout through one of the two inflate overloads, which both end in
 * bind, or call bind directly on a view that is already inflated. bind looks up every child id in
 * a fixed order and wraps six of the children in their own nested binding classes. Only when all
 * of them are found does it build the object through the private constructor. The first id not
 * found ends the lookup with a NullPointerException, and all fields are final and set once.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.widgets.LockableRecyclerView;
import com.obvivio.basic.R;

/**
 * Instances come only from bind, since the constructor is private; both inflate overloads also
 * finish by calling bind.
 */
public final class DoseTime implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the very view passed to bind, cast to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  public final View dividerView;

  /**
   * A nested binding built in bind from the header_section child, not the raw view. The same
   * pattern holds for footerSection, navBarSection, tabSection, progressSection and
   * summarySection, so their inner views are reached through those objects.
   */
  @NonNull
  public final SingleTextBinding12 headerSection;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final LinearLayout actionRow;

  @NonNull
  public final CarouselLayoutBinding footerSection;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ComposeView composeHeader;

  @NonNull
  public final ComposeView composeFooter;

  @NonNull
  public final EditText firstInput;

  @NonNull
  public final EditText secondInput;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final FrameLayout overlayFrame;

  @NonNull
  public final FrameLayout leftFrame;

  @NonNull
  public final FrameLayout rightFrame;

  @NonNull
  public final ButtonCardBinding3 navBarSection;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final ImageButton menuButton;

  @NonNull
  public final ImageButton addButton;

  @NonNull
  public final ImageButton editButton;

  @NonNull
  public final ImageButton shareButton;

  @NonNull
  public final ImageButton deleteButton;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ImagePairBinding2 tabSection;

  @NonNull
  public final IconCardBinding2 progressSection;

  @NonNull
  public final CardTextBinding5 summarySection;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ImageView thumbnailImage;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final AppCompatImageView arrowImage;

  @NonNull
  public final LinearLayout firstRow;

  @NonNull
  public final LinearLayout secondRow;

  @NonNull
  public final LinearLayout thirdRow;

  @NonNull
  public final ConstraintLayout constraintContainer;

  @NonNull
  public final LinearLayoutCompat compatContainer;

  @NonNull
  public final LinearLayout leftPanel;

  @NonNull
  public final LinearLayout centerPanel;

  @NonNull
  public final LinearLayout rightPanel;

  @NonNull
  public final LinearLayout footerPanelOne;

  @NonNull
  public final LinearLayout footerPanelTwo;

  @NonNull
  public final ComposeView composeBanner;

  @NonNull
  public final LinearLayout listHeader;

  /**
   * Typed as LockableRecyclerView, so the view with id main_list must be that class or a subclass,
   * or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final LockableRecyclerView mainList;

  @NonNull
  public final RecyclerView secondList;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final AppCompatTextView dateText;

  @NonNull
  public final AppCompatTextView timeText;

  @NonNull
  public final AppCompatTextView amountText;

  @NonNull
  public final TextView noteText;

  /**
   * Declared as plain View, like dividerView, so any widget under that id passes the lookup
   * without a cast failure.
   */
  @NonNull
  public final View emptyView;

  /**
   * Only stores its arguments; all lookups and null checks happen in bind before it is reached.
   * Argument order must match the call in bind exactly, because many neighbouring parameters share
   * a type, such as the six ImageButtons. A swap would still compile but wire the wrong view to a
   * field.
   */
  private DoseTime(@NonNull FrameLayout rootLayout, @NonNull View dividerView,
      @NonNull SingleTextBinding12 headerSection, @NonNull Button submitButton,
      @NonNull LinearLayout actionRow, @NonNull CarouselLayoutBinding footerSection,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull ComposeView composeHeader,
      @NonNull ComposeView composeFooter, @NonNull EditText firstInput,
      @NonNull EditText secondInput, @NonNull FrameLayout contentFrame,
      @NonNull LinearLayout bottomBar, @NonNull FrameLayout overlayFrame,
      @NonNull FrameLayout leftFrame, @NonNull FrameLayout rightFrame,
      @NonNull ButtonCardBinding3 navBarSection, @NonNull ImageButton backButton,
      @NonNull ImageView logoImage, @NonNull ImageButton menuButton,
      @NonNull ImageButton addButton, @NonNull ImageButton editButton,
      @NonNull ImageButton shareButton, @NonNull ImageButton deleteButton,
      @NonNull ImageButton closeButton, @NonNull ImagePairBinding2 tabSection,
      @NonNull IconCardBinding2 progressSection, @NonNull CardTextBinding5 summarySection,
      @NonNull ImageView avatarImage, @NonNull ImageView thumbnailImage,
      @NonNull ImageView badgeImage, @NonNull AppCompatImageView arrowImage,
      @NonNull LinearLayout firstRow, @NonNull LinearLayout secondRow,
      @NonNull LinearLayout thirdRow, @NonNull ConstraintLayout constraintContainer,
      @NonNull LinearLayoutCompat compatContainer, @NonNull LinearLayout leftPanel,
      @NonNull LinearLayout centerPanel, @NonNull LinearLayout rightPanel,
      @NonNull LinearLayout footerPanelOne, @NonNull LinearLayout footerPanelTwo,
      @NonNull ComposeView composeBanner, @NonNull LinearLayout listHeader,
      @NonNull LockableRecyclerView mainList, @NonNull RecyclerView secondList,
      @NonNull Toolbar toolbar, @NonNull AppCompatTextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView captionText, @NonNull TextView valueText,
      @NonNull AppCompatTextView dateText, @NonNull AppCompatTextView timeText,
      @NonNull AppCompatTextView amountText, @NonNull TextView noteText, @NonNull View emptyView) {
    // Plain assignments with no checks; the fields are non-null only because bind has already
    // checked each view.
    this.rootLayout = rootLayout;
    this.dividerView = dividerView;
    this.headerSection = headerSection;
    this.submitButton = submitButton;
    this.actionRow = actionRow;
    this.footerSection = footerSection;
    this.coordinatorLayout = coordinatorLayout;
    this.composeHeader = composeHeader;
    this.composeFooter = composeFooter;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.contentFrame = contentFrame;
    this.bottomBar = bottomBar;
    this.overlayFrame = overlayFrame;
    this.leftFrame = leftFrame;
    this.rightFrame = rightFrame;
    this.navBarSection = navBarSection;
    this.backButton = backButton;
    this.logoImage = logoImage;
    this.menuButton = menuButton;
    this.addButton = addButton;
    this.editButton = editButton;
    this.shareButton = shareButton;
    this.deleteButton = deleteButton;
    this.closeButton = closeButton;
    this.tabSection = tabSection;
    this.progressSection = progressSection;
    this.summarySection = summarySection;
    this.avatarImage = avatarImage;
    this.thumbnailImage = thumbnailImage;
    this.badgeImage = badgeImage;
    this.arrowImage = arrowImage;
    this.firstRow = firstRow;
    this.secondRow = secondRow;
    this.thirdRow = thirdRow;
    this.constraintContainer = constraintContainer;
    this.compatContainer = compatContainer;
    this.leftPanel = leftPanel;
    this.centerPanel = centerPanel;
    this.rightPanel = rightPanel;
    this.footerPanelOne = footerPanelOne;
    this.footerPanelTwo = footerPanelTwo;
    this.composeBanner = composeBanner;
    this.listHeader = listHeader;
    this.mainList = mainList;
    this.secondList = secondList;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.captionText = captionText;
    this.valueText = valueText;
    this.dateText = dateText;
    this.timeText = timeText;
    this.amountText = amountText;
    this.noteText = noteText;
    this.emptyView = emptyView;
  }

  /**
   * Returns the narrower FrameLayout type, which Java allows for an overriding method, so callers
   * need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached anywhere. The caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static DoseTime inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, since parent.addView is then called on it.
   */
  @NonNull
  public static DoseTime inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always passes false to LayoutInflater, so the call returns the layout's own root rather than
    // parent. A non-null parent still supplies layout params for that root, and attaching is done
    // by hand below.
    View root = inflater.inflate(R.layout.dose_time, parent, false);
    if (attachToParent) {
      // The root is added to the parent before bind runs, so the binding is built on a view
      // already in the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose class is FrameLayout and whose subtree holds all the required ids; the
   * cast at construction throws ClassCastException otherwise. Each lookup searches the children of
   * rootView, so the ids must belong to descendants and not to rootView itself.
   */
  @NonNull
  public static DoseTime bind(@NonNull View rootView) {
    // Every child is required; the first one not found is reported by its resource name.
    int id;
    // The labeled block lets each failed lookup break out to the shared error path below, with id
    // still holding the id that failed. Reaching the return inside the block means every lookup
    // succeeded. The local missingId after the block lives in a separate namespace from this
    // label, so the two names do not clash.
    missingId: {
      // Worked case: if divider_view and header_section are present but submit_button is absent,
      // id is R.id.submit_button when the break runs. That id, not an earlier one, is the one
      // named in the exception.
      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.header_section;
      View headerSection = ViewBindings.findChildViewById(rootView, id);
      if (headerSection == null) {
        break missingId;
      }
      // The nested bind runs right after its container is found. Any exception it throws therefore
      // surfaces before later ids here, such as submit_button, are looked up.
      SingleTextBinding12 binding_headerSection = SingleTextBinding12.bind(headerSection);

      id = R.id.submit_button;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.action_row;
      LinearLayout actionRow = ViewBindings.findChildViewById(rootView, id);
      if (actionRow == null) {
        break missingId;
      }

      id = R.id.footer_section;
      View footerSection = ViewBindings.findChildViewById(rootView, id);
      if (footerSection == null) {
        break missingId;
      }
      // As with the header, only the nested binding object reaches the constructor; the raw footer
      // view is not stored.
      CarouselLayoutBinding binding_footerSection = CarouselLayoutBinding.bind(footerSection);

      id = R.id.coordinator_layout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.compose_header;
      ComposeView composeHeader = ViewBindings.findChildViewById(rootView, id);
      if (composeHeader == null) {
        break missingId;
      }

      id = R.id.compose_footer;
      ComposeView composeFooter = ViewBindings.findChildViewById(rootView, id);
      if (composeFooter == null) {
        break missingId;
      }

      // Typed as the platform EditText, so an AppCompatEditText under this id also matches, since
      // it is a subclass.
      id = R.id.first_input;
      EditText firstInput = ViewBindings.findChildViewById(rootView, id);
      if (firstInput == null) {
        break missingId;
      }

      id = R.id.second_input;
      EditText secondInput = ViewBindings.findChildViewById(rootView, id);
      if (secondInput == null) {
        break missingId;
      }

      id = R.id.content_frame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.bottom_bar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.overlay_frame;
      FrameLayout overlayFrame = ViewBindings.findChildViewById(rootView, id);
      if (overlayFrame == null) {
        break missingId;
      }

      id = R.id.left_frame;
      FrameLayout leftFrame = ViewBindings.findChildViewById(rootView, id);
      if (leftFrame == null) {
        break missingId;
      }

      id = R.id.right_frame;
      FrameLayout rightFrame = ViewBindings.findChildViewById(rootView, id);
      if (rightFrame == null) {
        break missingId;
      }

      id = R.id.nav_bar_section;
      View navBarSection = ViewBindings.findChildViewById(rootView, id);
      if (navBarSection == null) {
        break missingId;
      }
      // The raw nav bar view is dropped once its nested binding is built; callers reach its
      // children only through navBarSection.
      ButtonCardBinding3 binding_navBarSection = ButtonCardBinding3.bind(navBarSection);

      id = R.id.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.logo_image;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.menu_button;
      ImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.add_button;
      ImageButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.edit_button;
      ImageButton editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.share_button;
      ImageButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.delete_button;
      ImageButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.tab_section;
      View tabSection = ViewBindings.findChildViewById(rootView, id);
      if (tabSection == null) {
        break missingId;
      }
      ImagePairBinding2 binding_tabSection = ImagePairBinding2.bind(tabSection);

      id = R.id.progress_section;
      View progressSection = ViewBindings.findChildViewById(rootView, id);
      if (progressSection == null) {
        break missingId;
      }
      IconCardBinding2 binding_progressSection = IconCardBinding2.bind(progressSection);

      id = R.id.summary_section;
      View summarySection = ViewBindings.findChildViewById(rootView, id);
      if (summarySection == null) {
        break missingId;
      }
      CardTextBinding5 binding_summarySection = CardTextBinding5.bind(summarySection);

      id = R.id.avatar_image;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.thumbnail_image;
      ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      id = R.id.badge_image;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      // The generic lookup is cast on assignment. A view with this id that is not an
      // AppCompatImageView therefore throws ClassCastException here, before the null check.
      id = R.id.arrow_image;
      AppCompatImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = R.id.first_row;
      LinearLayout firstRow = ViewBindings.findChildViewById(rootView, id);
      if (firstRow == null) {
        break missingId;
      }

      id = R.id.second_row;
      LinearLayout secondRow = ViewBindings.findChildViewById(rootView, id);
      if (secondRow == null) {
        break missingId;
      }

      id = R.id.third_row;
      LinearLayout thirdRow = ViewBindings.findChildViewById(rootView, id);
      if (thirdRow == null) {
        break missingId;
      }

      id = R.id.constraint_container;
      ConstraintLayout constraintContainer = ViewBindings.findChildViewById(rootView, id);
      if (constraintContainer == null) {
        break missingId;
      }

      id = R.id.compat_container;
      LinearLayoutCompat compatContainer = ViewBindings.findChildViewById(rootView, id);
      if (compatContainer == null) {
        break missingId;
      }

      id = R.id.left_panel;
      LinearLayout leftPanel = ViewBindings.findChildViewById(rootView, id);
      if (leftPanel == null) {
        break missingId;
      }

      id = R.id.center_panel;
      LinearLayout centerPanel = ViewBindings.findChildViewById(rootView, id);
      if (centerPanel == null) {
        break missingId;
      }

      id = R.id.right_panel;
      LinearLayout rightPanel = ViewBindings.findChildViewById(rootView, id);
      if (rightPanel == null) {
        break missingId;
      }

      id = R.id.footer_panel_one;
      LinearLayout footerPanelOne = ViewBindings.findChildViewById(rootView, id);
      if (footerPanelOne == null) {
        break missingId;
      }

      id = R.id.footer_panel_two;
      LinearLayout footerPanelTwo = ViewBindings.findChildViewById(rootView, id);
      if (footerPanelTwo == null) {
        break missingId;
      }

      id = R.id.compose_banner;
      ComposeView composeBanner = ViewBindings.findChildViewById(rootView, id);
      if (composeBanner == null) {
        break missingId;
      }

      id = R.id.list_header;
      LinearLayout listHeader = ViewBindings.findChildViewById(rootView, id);
      if (listHeader == null) {
        break missingId;
      }

      id = R.id.main_list;
      LockableRecyclerView mainList = ViewBindings.findChildViewById(rootView, id);
      if (mainList == null) {
        break missingId;
      }

      id = R.id.second_list;
      RecyclerView secondList = ViewBindings.findChildViewById(rootView, id);
      if (secondList == null) {
        break missingId;
      }

      // This is the androidx.appcompat Toolbar, which is unrelated to android.widget.Toolbar. A
      // layout using the platform Toolbar under this id would fail the cast.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.title_text;
      // Requires AppCompatTextView or a subclass, so a plain TextView under title_text would fail
      // the cast. subtitle_text, by contrast, accepts any TextView.
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.caption_text;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.value_text;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.date_text;
      AppCompatTextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.time_text;
      AppCompatTextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.amount_text;
      AppCompatTextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.note_text;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.empty_view;
      // This is the last lookup; only after it succeeds is the constructor reached, so a partly
      // found layout never yields a DoseTime object.
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      // Nested sections are passed as their binding objects, while rootView is cast to
      // FrameLayout, the type getRoot returns.
      return new DoseTime((FrameLayout) rootView, dividerView, binding_headerSection, submitButton,
          actionRow, binding_footerSection, coordinatorLayout, composeHeader, composeFooter,
          firstInput, secondInput, contentFrame, bottomBar, overlayFrame, leftFrame, rightFrame,
          binding_navBarSection, backButton, logoImage, menuButton, addButton, editButton,
          shareButton, deleteButton, closeButton, binding_tabSection, binding_progressSection,
          binding_summarySection, avatarImage, thumbnailImage, badgeImage, arrowImage, firstRow,
          secondRow, thirdRow, constraintContainer, compatContainer, leftPanel, centerPanel,
          rightPanel, footerPanelOne, footerPanelTwo, composeBanner, listHeader, mainList,
          secondList, toolbar, titleText, subtitleText, captionText, valueText, dateText, timeText,
          amountText, noteText, emptyView);
    }
    // Reached only through a break, so id is the id that failed. getResourceName returns the full
    // package:type/entry form, for example a name ending in id/submit_button.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers get no compile-time prompt to handle a layout
    // that lacks a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
