/*
 * Gives typed access to the views of the collapsing_header layout, whose root is a FrameLayout.
 * The one-argument inflate passes no parent to the three-argument form, which builds the tree and
 * hands its root to bind. bind looks up every required child by id in a fixed order, stops at the
 * first one missing and reports its resource name, and otherwise passes all the views to the
 * private constructor. Many fields carry names that differ from the ids they were found under, so
 * the constructor's assignments are the only map between ids and fields. The view under
 * headerInclude is wrapped in a nested FormBinding.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.obvivio.basic.R;

public final class CollapsingHeaderBinding implements ViewBinding {
	/**
	 * Root of the bound tree, exposed only through getRoot.
	 */
	@NonNull
	private final FrameLayout rootLayout;
	@NonNull
	public final AppBarLayout appBar;
	/**
	 * Holds the button found under id primaryButton2.
	 */
	@NonNull
	public final Button btnChooseExpert;
	/**
	 * Holds the button found under id secondaryButton2.
	 */
	@NonNull
	public final Button btnChooseAnother;
	/**
	 * Holds the button found under id thirdButton.
	 */
	@NonNull
	public final Button btnChooseAnotherFixed;
	/**
	 * Holds the button found under id fourthButton.
	 */
	@NonNull
	public final Button btnChooseCpOb;
	@NonNull
	public final CollapsingToolbarLayout collapsingToolbar;
	/**
	 * Nested binding built from the view under headerInclude; the included layout's children are
	 * reached through it.
	 */
	@NonNull
	public final FormBinding headerInclude;
	@NonNull
	public final ImageView headerImage;
	/**
	 * Holds the layout found under id firstLayout.
	 */
	@NonNull
	public final LinearLayout llExpertAvailabilitySheet;
	/**
	 * Holds the layout found under id secondLayout.
	 */
	@NonNull
	public final LinearLayout llPlayVideo;
	/**
	 * Holds the layout found under id thirdLayout.
	 */
	@NonNull
	public final LinearLayout llQualificationContainer;
	@NonNull
	public final LinearLayout fourthLayout;
	/**
	 * Typed as a plain View, so any kind of view under the divider id passes the lookup.
	 */
	@NonNull
	public final View divider;
	/**
	 * Holds the LinearLayout found under id fifthLayout.
	 */
	@NonNull
	public final LinearLayout rlPremierCardContainer;
	/**
	 * Found under id header_recycler_view, not under an id named recyclerView.
	 */
	@NonNull
	public final RecyclerView recyclerView;
	@NonNull
	public final NestedScrollView scrollView;
	@NonNull
	public final Toolbar toolbar;
	/**
	 * This field and the next three hold the views found under text_one, text_two, text_three and
	 * text_four, in that order.
	 */
	@NonNull
	public final TextView tvAvailabilityTitle;
	@NonNull
	public final TextView tvExpertBio;
	@NonNull
	public final TextView tvExpertLanguages;
	@NonNull
	public final TextView tvExpertTiming;
	/**
	 * textFive, textSix and textSeven hold the views found under text_five, text_six and
	 * text_seven.
	 */
	@NonNull
	public final TextView textFive;
	@NonNull
	public final TextView textSix;
	@NonNull
	public final TextView textSeven;
	/**
	 * Holds the view found under text_eight.
	 */
	@NonNull
	public final TextView tvExpertLocation;
	@NonNull
	public final TextView textNine;
	/**
	 * Holds the view found under text_ten; text_nine is kept as textNine just above.
	 */
	@NonNull
	public final TextView tvTestimonialsHeader;
	/**
	 * Holds the view found under checkedText, typed as AppCompatCheckedTextView so its
	 * checked-state methods need no cast.
	 */
	@NonNull
	public final AppCompatCheckedTextView tvSlotAvailability;
	/**
	 * Holds the view found under text_eleven.
	 */
	@NonNull
	public final TextView tvQualificationHeader;
	/**
	 * Holds the view found under text_twelve.
	 */
	@NonNull
	public final TextView tvSpecializationHeader;
	/**
	 * Holds the plain View found under first_view.
	 */
	@NonNull
	public final View overlay;
	/**
	 * Holds the plain View found under second_view.
	 */
	@NonNull
	public final View secondView;
	/**
	 * Holds the pager found under view_pager.
	 */
	@NonNull
	public final ViewPager vpTestimonial;
	/**
	 * Holds the stub found under firstStub. An inflated ViewStub removes itself from the tree, so
	 * this field keeps pointing at the stub, not at the view it inflates.
	 */
	@NonNull
	public final ViewStub vsSuccessScreen;
	/**
	 * Holds the stub found under secondStub.
	 */
	@NonNull
	public final ViewStub vsSlotBottomSheet;
	/**
	 * Holds the stub found under thirdStub.
	 */
	@NonNull
	public final ViewStub vsNoSlots;

	/**
	 * Parameters follow the ids bind looked them up under, and the body maps them onto field
	 * names. The argument order in bind must match this list exactly: many neighbours share a
	 * type, such as the four Buttons or the TextViews, so swapping two would still compile and
	 * would silently bind the wrong views.
	 */
	private CollapsingHeaderBinding(@NonNull FrameLayout rootLayout, @NonNull AppBarLayout appBar,
			@NonNull Button primaryButton2, @NonNull Button secondaryButton2,
			@NonNull Button thirdButton, @NonNull Button fourthButton,
			@NonNull CollapsingToolbarLayout collapsingToolbar,
			@NonNull FormBinding headerInclude, @NonNull ImageView headerImage,
			@NonNull LinearLayout firstLayout, @NonNull LinearLayout secondLayout,
			@NonNull LinearLayout thirdLayout, @NonNull LinearLayout fourthLayout,
			@NonNull View divider, @NonNull LinearLayout fifthLayout,
			@NonNull RecyclerView recyclerView, @NonNull NestedScrollView scrollView,
			@NonNull Toolbar toolbar, @NonNull TextView textOne, @NonNull TextView textTwo,
			@NonNull TextView textThree, @NonNull TextView textFour, @NonNull TextView textFive,
			@NonNull TextView textSix, @NonNull TextView textSeven, @NonNull TextView textEight,
			@NonNull TextView textNine, @NonNull TextView textTen,
			@NonNull AppCompatCheckedTextView checkedText, @NonNull TextView textEleven,
			@NonNull TextView textTwelve, @NonNull View firstView, @NonNull View secondView,
			@NonNull ViewPager viewPager, @NonNull ViewStub firstStub,
			@NonNull ViewStub secondStub, @NonNull ViewStub thirdStub) {
		this.rootLayout = rootLayout;
		this.appBar = appBar;
		this.btnChooseExpert = primaryButton2;
		this.btnChooseAnother = secondaryButton2;
		this.btnChooseAnotherFixed = thirdButton;
		this.btnChooseCpOb = fourthButton;
		this.collapsingToolbar = collapsingToolbar;
		this.headerInclude = headerInclude;
		this.headerImage = headerImage;
		this.llExpertAvailabilitySheet = firstLayout;
		this.llPlayVideo = secondLayout;
		this.llQualificationContainer = thirdLayout;
		this.fourthLayout = fourthLayout;
		this.divider = divider;
		this.rlPremierCardContainer = fifthLayout;
		this.recyclerView = recyclerView;
		this.scrollView = scrollView;
		this.toolbar = toolbar;
		this.tvAvailabilityTitle = textOne;
		this.tvExpertBio = textTwo;
		this.tvExpertLanguages = textThree;
		this.tvExpertTiming = textFour;
		this.textFive = textFive;
		this.textSix = textSix;
		this.textSeven = textSeven;
		this.tvExpertLocation = textEight;
		this.textNine = textNine;
		this.tvTestimonialsHeader = textTen;
		this.tvSlotAvailability = checkedText;
		this.tvQualificationHeader = textEleven;
		this.tvSpecializationHeader = textTwelve;
		this.overlay = firstView;
		this.secondView = secondView;
		this.vpTestimonial = viewPager;
		this.vsSuccessScreen = firstStub;
		this.vsSlotBottomSheet = secondStub;
		this.vsNoSlots = thirdStub;
	}

	@Override
	@NonNull
	public FrameLayout getRoot() {
		return rootLayout;
	}

	@NonNull
	public static CollapsingHeaderBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static CollapsingHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// Inflating with attach false keeps parent only as a source of layout params; the add
		// happens in the next step.
		View root = inflater.inflate(R.layout.collapsing_header, parent, false);
		// Attaching calls addView on parent, so a caller that passes true must also pass a
		// non-null parent.
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static CollapsingHeaderBinding bind(@NonNull View rootView) {
		// A missing view breaks out of the block with its id for the error below.
		int id;
		// Each step stores its id before the search, so after a break id still names the first
		// view that was missing, in the order written below.
		missingId: {
			id = R.id.appBar;
			// findChildViewById returns a generic type, so the declared type of the variable
			// decides the cast; a view of another class under this id throws a ClassCastException
			// at the assignment, not a null.
			AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
			if (appBar == null) {
				break missingId;
			}

			id = R.id.primaryButton2;
			Button primaryButton2 = ViewBindings.findChildViewById(rootView, id);
			if (primaryButton2 == null) {
				break missingId;
			}

			id = R.id.secondaryButton2;
			Button secondaryButton2 = ViewBindings.findChildViewById(rootView, id);
			if (secondaryButton2 == null) {
				break missingId;
			}

			id = R.id.thirdButton;
			Button thirdButton = ViewBindings.findChildViewById(rootView, id);
			if (thirdButton == null) {
				break missingId;
			}

			id = R.id.fourthButton;
			Button fourthButton = ViewBindings.findChildViewById(rootView, id);
			if (fourthButton == null) {
				break missingId;
			}

			id = R.id.collapsingToolbar;
			CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
			if (collapsingToolbar == null) {
				break missingId;
			}

			id = R.id.headerInclude;
			View headerInclude = ViewBindings.findChildViewById(rootView, id);
			if (headerInclude == null) {
				break missingId;
			}
			// FormBinding.bind runs as soon as its root is found, before headerImage and every
			// later lookup, so whatever it does with the included view happens even if a later
			// view turns out to be missing.
			FormBinding binding_headerInclude = FormBinding.bind(headerInclude);

			id = R.id.headerImage;
			ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
			if (headerImage == null) {
				break missingId;
			}

			id = R.id.firstLayout;
			LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
			if (firstLayout == null) {
				break missingId;
			}

			id = R.id.secondLayout;
			LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
			if (secondLayout == null) {
				break missingId;
			}

			id = R.id.thirdLayout;
			LinearLayout thirdLayout = ViewBindings.findChildViewById(rootView, id);
			if (thirdLayout == null) {
				break missingId;
			}

			id = R.id.fourthLayout;
			LinearLayout fourthLayout = ViewBindings.findChildViewById(rootView, id);
			if (fourthLayout == null) {
				break missingId;
			}

			id = R.id.divider;
			View divider = ViewBindings.findChildViewById(rootView, id);
			if (divider == null) {
				break missingId;
			}

			id = R.id.fifthLayout;
			LinearLayout fifthLayout = ViewBindings.findChildViewById(rootView, id);
			if (fifthLayout == null) {
				break missingId;
			}

			id = R.id.header_recycler_view;
			// The id header_recycler_view is stored under the name recyclerView.
			RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
			if (recyclerView == null) {
				break missingId;
			}

			id = R.id.scrollView;
			NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
			if (scrollView == null) {
				break missingId;
			}

			id = R.id.toolbar;
			Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
			if (toolbar == null) {
				break missingId;
			}

			id = R.id.text_one;
			TextView textOne = ViewBindings.findChildViewById(rootView, id);
			if (textOne == null) {
				break missingId;
			}

			id = R.id.text_two;
			TextView textTwo = ViewBindings.findChildViewById(rootView, id);
			if (textTwo == null) {
				break missingId;
			}

			id = R.id.text_three;
			TextView textThree = ViewBindings.findChildViewById(rootView, id);
			if (textThree == null) {
				break missingId;
			}

			id = R.id.text_four;
			TextView textFour = ViewBindings.findChildViewById(rootView, id);
			if (textFour == null) {
				break missingId;
			}

			id = R.id.text_five;
			TextView textFive = ViewBindings.findChildViewById(rootView, id);
			if (textFive == null) {
				break missingId;
			}

			id = R.id.text_six;
			TextView textSix = ViewBindings.findChildViewById(rootView, id);
			if (textSix == null) {
				break missingId;
			}

			id = R.id.text_seven;
			TextView textSeven = ViewBindings.findChildViewById(rootView, id);
			if (textSeven == null) {
				break missingId;
			}

			id = R.id.text_eight;
			TextView textEight = ViewBindings.findChildViewById(rootView, id);
			if (textEight == null) {
				break missingId;
			}

			id = R.id.text_nine;
			TextView textNine = ViewBindings.findChildViewById(rootView, id);
			if (textNine == null) {
				break missingId;
			}

			id = R.id.text_ten;
			TextView textTen = ViewBindings.findChildViewById(rootView, id);
			if (textTen == null) {
				break missingId;
			}

			id = R.id.checkedText;
			// The view under checkedText must be an AppCompatCheckedTextView or a subclass; a
			// plain TextView here fails at this assignment.
			AppCompatCheckedTextView checkedText = ViewBindings.findChildViewById(rootView, id);
			if (checkedText == null) {
				break missingId;
			}

			id = R.id.text_eleven;
			TextView textEleven = ViewBindings.findChildViewById(rootView, id);
			if (textEleven == null) {
				break missingId;
			}

			id = R.id.text_twelve;
			TextView textTwelve = ViewBindings.findChildViewById(rootView, id);
			if (textTwelve == null) {
				break missingId;
			}

			id = R.id.first_view;
			View firstView = ViewBindings.findChildViewById(rootView, id);
			if (firstView == null) {
				break missingId;
			}

			id = R.id.second_view;
			View secondView = ViewBindings.findChildViewById(rootView, id);
			if (secondView == null) {
				break missingId;
			}

			id = R.id.view_pager;
			ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
			if (viewPager == null) {
				break missingId;
			}

			id = R.id.firstStub;
			// The stubs must still be uninflated when bind runs: an inflated ViewStub is no longer
			// in the tree, its lookup returns null and bind ends with that stub's id.
			ViewStub firstStub = ViewBindings.findChildViewById(rootView, id);
			if (firstStub == null) {
				break missingId;
			}

			id = R.id.secondStub;
			ViewStub secondStub = ViewBindings.findChildViewById(rootView, id);
			if (secondStub == null) {
				break missingId;
			}

			id = R.id.thirdStub;
			ViewStub thirdStub = ViewBindings.findChildViewById(rootView, id);
			if (thirdStub == null) {
				break missingId;
			}

			// The root is cast to FrameLayout, so the layout's root must be one; the argument
			// order must match the constructor's parameter list.
			return new CollapsingHeaderBinding((FrameLayout) rootView, appBar, primaryButton2,
					secondaryButton2, thirdButton, fourthButton, collapsingToolbar,
					binding_headerInclude, headerImage, firstLayout, secondLayout, thirdLayout,
					fourthLayout, divider, fifthLayout, recyclerView, scrollView, toolbar, textOne,
					textTwo, textThree, textFour, textFive, textSix, textSeven, textEight, textNine,
					textTen, checkedText, textEleven, textTwelve, firstView, secondView, viewPager,
					firstStub, secondStub, thirdStub);
		}
		// The full resource name of the first missing id goes into the message, so it reads like
		// the id in the layout rather than a number.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
