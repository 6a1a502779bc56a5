/*
 * Binds the group_scroll layout to twelve typed child references plus its ConstraintLayout root.
 * inflate creates the tree and optionally attaches it, then bind resolves the children one id at a
 * time. It either builds the holder or throws with the first missing id. Two pairs of similar
 * widgets come from separate ids: group and gProfileObMultiSelection are different Group views,
 * and so are scrollView and svOptions.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class GroupScrollBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not found by a child lookup: bind stores the root itself here, so this field and getRoot
   * return the same object.
   */
  @NonNull
  public final ConstraintLayout clProfileObMultiSelection;

  @NonNull
  public final Group group;

  @NonNull
  public final LinearLayout llOptionsContainer;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final AppCompatTextView tvProfileObMultiSelectionSubtitle;

  @NonNull
  public final AppCompatTextView tvProfileObMultiSelectionTitle;

  @NonNull
  public final Group gProfileObMultiSelection;

  @NonNull
  public final ScrollView svOptions;

  @NonNull
  public final LinearLayout container;

  /**
   * Declared as plain View, so the content layout id matches whatever its concrete type.
   */
  @NonNull
  public final View contentLayout;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView titleText;

  /**
   * Parameters keep the layout-id names. tvPlaceholderContent fills the subtitle field and
   * tvPlaceholderTitle fills the title field, so swapping them here would swap the texts that
   * callers write to.
   */
  private GroupScrollBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull Group group,
      @NonNull LinearLayout llContentContainer, @NonNull ScrollView scrollView,
      @NonNull AppCompatTextView tvPlaceholderContent,
      @NonNull AppCompatTextView tvPlaceholderTitle, @NonNull Group gProfileObMultiSelection, @NonNull ScrollView svOptions, @NonNull LinearLayout container, @NonNull View contentLayout, @NonNull TextView descriptionText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.clProfileObMultiSelection = constraintLayout;
    this.group = group;
    this.llOptionsContainer = llContentContainer;
    this.scrollView = scrollView;
    this.tvProfileObMultiSelectionSubtitle = tvPlaceholderContent;
    this.tvProfileObMultiSelectionTitle = tvPlaceholderTitle;
    this.gProfileObMultiSelection = gProfileObMultiSelection;
    this.svOptions = svOptions;
    this.container = container;
    this.contentLayout = contentLayout;
    this.descriptionText = descriptionText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching happens through addView when
    // attachToParent is true, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.group_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupScrollBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to report its resource name.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of another type fails with ClassCastException
      // even when every child id is present.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.ll_content_container;
      LinearLayout llContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContentContainer == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The title is looked up before the content text, the reverse of the constructor order. This
      // only changes which id is reported when both are absent.
      id = R.id.tv_placeholder_title;
      AppCompatTextView tvPlaceholderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaceholderTitle == null) {
        break missingId;
      }

      id = R.id.tv_placeholder_content;
      AppCompatTextView tvPlaceholderContent = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaceholderContent == null) {
        break missingId;
      }

      // The ids from here on carry a group_scroll_ prefix, and each still goes through the same
      // null check and break.
      id = R.id.group_scroll_g_profile_ob_multi_selection;
      Group gProfileObMultiSelection = ViewBindings.findChildViewById(rootView, id);
      if (gProfileObMultiSelection == null) {
        break missingId;
      }

      id = R.id.group_scroll_sv_options;

      ScrollView svOptions = ViewBindings.findChildViewById(rootView, id);

      if (svOptions == null) {

        break missingId;

      }


      id = R.id.group_scroll_container;


      LinearLayout container = ViewBindings.findChildViewById(rootView, id);


      if (container == null) {


        break missingId;


      }



      id = R.id.group_scroll_content_layout;



      View contentLayout = ViewBindings.findChildViewById(rootView, id);



      if (contentLayout == null) {



        break missingId;



      }




      id = R.id.group_scroll_description_text;




      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);




      if (descriptionText == null) {




        break missingId;




      }





      id = R.id.group_scroll_title_text;





      TextView titleText = ViewBindings.findChildViewById(rootView, id);





      if (titleText == null) {





        break missingId;





      }






      // The second argument repeats the root through the earlier cast, giving
      // clProfileObMultiSelection the same reference as rootView.
      return new GroupScrollBinding((ConstraintLayout) rootView, constraintLayout, group,
          llContentContainer, scrollView, tvPlaceholderContent, tvPlaceholderTitle, gProfileObMultiSelection, svOptions, container, contentLayout, descriptionText, titleText);
    }
    // id still holds the id of the lookup that broke out. For example, it is
    // group_scroll_sv_options if that ScrollView is absent while every earlier id resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
