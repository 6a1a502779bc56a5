/*
 * Shows a food breakdown for one diary date and, optionally, one meal. The screen holds a pager of
 * contributor pages with sliding tabs, a nutrient fragment, a meal summary and a bottom sheet with
 * nutrient details. readArguments fixes the date and meal before onCreate builds the pager and the
 * three fragments from them. Clicking a contributor item fills the sheet's fragment and passes
 * STATE_EXPANDED to the sheet. Paging, taps on the overlay or the summary, and Back each try to
 * collapse the sheet first.
 */
package com.obvivio.basic.activities;

import android.os.Bundle;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import com.obvivio.basic.BaseActivity3;
import com.obvivio.basic.R;
import com.obvivio.basic.adapters.ContributorsAdapter;
import com.obvivio.basic.adapters.ContributorsPagerAdapter;
import app.support.CalendarProvider;
import com.obvivio.basic.fragments.FoodNutrientInfoFragment;
import com.obvivio.basic.fragments.MealSummaryFragment;
import com.obvivio.basic.fragments.PFCFFragment;
import com.obvivio.basic.utils.CalendarUtils;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.MealTypeInterface;
import com.obvivio.basic.views.SlidingTabLayout;

import java.util.Calendar;

public class PFCFFoodsActivity extends BaseActivity3 implements ViewPager.OnPageChangeListener,
        View.OnClickListener, ContributorsAdapter.OnItemClickListener {
    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;
    private FrameLayout foodsContainer;
    private FrameLayout mealSummaryContainer;
    private FrameLayout nutrientInfoContainer;

    private BottomSheetBehavior bottomSheet;

    private FoodNutrientInfoFragment mealPageFragment;
    private View overlay;

    private String diaryDate;
    private String nutrientName;
    private String mealTypeChar;

    /**
     * Defaults to the current calendar and is replaced in readArguments by the parsed diary date.
     */
    private Calendar selectedDate = CalendarProvider.INSTANCE.getCalendar();
    private ContributorsPagerAdapter pagerAdapter;

    @Override
    protected void readArguments(Bundle bundle) {
        // Missing extras fall back to today's date string and protein; a missing meal type leaves
        // mealTypeChar null, which the title shows as all meals.
        diaryDate = bundle.getString("diary_date", ObvivioUtils.getStorageDateStringFromDate(CalendarUtils.getCalendar()));
        nutrientName = bundle.getString("nutrient_name", "protein");
        mealTypeChar = bundle.getString("meal_type_char", null);

        // selectedDate is derived from diaryDate, so both describe the same day whether or not the
        // extra was supplied.
        selectedDate = ObvivioUtils.getDateInUtc(diaryDate);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pfcf_foods;
    }

    @Override
    protected void initViews() {
        foodsContainer = (FrameLayout) findViewById(R.id.fl_pfcf);
        mealSummaryContainer = (FrameLayout) findViewById(R.id.fl_meal_summary);

        nutrientInfoContainer = (FrameLayout) findViewById(R.id.food_nutrient_info);
        viewPager = (ViewPager) findViewById(R.id.vp_nutrient_foods);
        tabLayout = (SlidingTabLayout) findViewById(R.id.st_nutrients);

        overlay = findViewById(R.id.overlay);
        overlay.setOnClickListener(this);

        bottomSheet = BottomSheetBehavior.from(findViewById(R.id.ll_pfcf_bottom_sheet));
        // The overlay appears as soon as the sheet slides and is hidden only when it settles
        // collapsed, so it also stays visible while the sheet is expanded.
        bottomSheet.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    overlay.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                overlay.setVisibility(View.VISIBLE);
            }
        });

        bottomSheet.a(0);

        mealSummaryContainer.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        pagerAdapter = new ContributorsPagerAdapter(getSupportFragmentManager(), diaryDate, mealTypeChar);
        viewPager.setAdapter(pagerAdapter);
        // Keeping as many pages alive as the adapter has means the pager does not recreate
        // contributor pages when the user switches tabs.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        // The activity listens on both the pager and the tab layout, so scrolling by either path
        // reaches onPageScrolled and collapses the sheet.
        viewPager.setOnPageChangeListener(this);
        tabLayout.setCustomTabView(R.layout.tab_full_height_layout, R.id.tv_tab_text);
        tabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return getResources().getColor(R.color.brand_nutrition_track);
            }

            @Override
            public int getDividerColor(int position) {
                return getResources().getColor(R.color.transparent);
            }
        });
        tabLayout.setViewPager(viewPager);
        tabLayout.setOnPageChangeListener(this);

        foodsContainer = (FrameLayout) findViewById(R.id.fl_pfcf);

        PFCFFragment fragmentPFCF;

        MealSummaryFragment fragmentMealSummary;
        // With a null meal type both fragments cover all meals; otherwise the char is converted to
        // a MealType and both fragments are scoped to it.
        if (mealTypeChar == null) {
            fragmentPFCF = PFCFFragment.newInstance(selectedDate, false);
            fragmentMealSummary = MealSummaryFragment.newInstance(selectedDate, false);
        } else {
            fragmentPFCF = PFCFFragment.newInstance(selectedDate,
                    MealTypeInterface.MealType.getMealTypeFromChar(mealTypeChar), false);
            fragmentMealSummary = MealSummaryFragment.newInstance(MealTypeInterface.MealType.getMealTypeFromChar(mealTypeChar),
                    selectedDate, false);
        }
        mealPageFragment = FoodNutrientInfoFragment.newInstance();
        addFragment(fragmentPFCF, foodsContainer.getId());

        addFragment(fragmentMealSummary, mealSummaryContainer.getId());
        addFragment(mealPageFragment, nutrientInfoContainer.getId());
        // The title is the meal's display name, or the all-meals string, followed by a space and
        // the breakdown string.
        updateTitle();
    }

    private void updateTitle() {
        String title = mealTypeChar != null ? MealTypeInterface.MealType.getMealTypeFromChar(mealTypeChar).getDisplayName() : getString(R.string.all_meals);
        getSupportActionBar().setTitle(title + ' ' + getString(R.string.breakdown));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        collapseBottomSheet();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {

    }


    @Override
    public void onItemClick(int position) {
        // The clicked position is passed straight through as the contributor index for the
        // selected day.
        mealPageFragment.showNutrientInfo(selectedDate, position);
        bottomSheet.b(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public void onBackPressed() {
        // Back first collapses an open sheet; the activity closes only when nothing needed
        // collapsing.
        if (!collapseBottomSheet())
            super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_meal_summary:
                collapseBottomSheet();
                break;
            case R.id.overlay:
                collapseBottomSheet();
                break;
        }
    }

    /**
     * Returns true only when the sheet exists and its b() value is not STATE_COLLAPSED, after
     * passing STATE_COLLAPSED to b(...). A false result tells callers the event was not consumed.
     */
    private boolean collapseBottomSheet() {
        if (bottomSheet != null && bottomSheet.b() != BottomSheetBehavior.STATE_COLLAPSED) {
            bottomSheet.b(BottomSheetBehavior.STATE_COLLAPSED);
            return true;
        }

        return false;
    }
}
