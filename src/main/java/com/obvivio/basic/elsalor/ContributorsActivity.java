/*
 * Shows a tabbed pager of contributors for one diary date, optionally filtered by a meal type
 * chosen from a popup menu. createIntent packs the date, meal type char and nutrient name as
 * extras, and readInitialState turns them into diaryDate, mealTypeChar and the starting tab.
 * onCreate then applies any saved meal type and calls setupViews, which builds the toolbar, the
 * popup and the pager adapter from that state. mealTypeChar is shared by the menu listener, the
 * adapter and saved state: each menu pick updates it and pushes it to the adapter, and
 * onSaveInstanceState keeps it across recreation.
 */
package com.obvivio.basic.elsalor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.obvivio.basic.BaseActivity2;
import com.obvivio.basic.R;
import com.obvivio.basic.adapters.ContributorsPagerAdapter;
import app.support.CalendarProvider;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.MealTypeInterface;
import com.obvivio.basic.utils.MealTypeInterface.MealType;

import java.util.Calendar;

public class ContributorsActivity extends BaseActivity2 {
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private Toolbar toolbar;
    private TextView mealTypeTextView;
    private PopupMenu popupMenu;

    private int initialTabIndex = 0;
    private String diaryDate;
    private String mealTypeChar;

    private ContributorsPagerAdapter pagerAdapter;

    /**
     * Maps each picker id to its meal type char. Any other id sets the char to null, which means
     * no meal filter.
     */
    private PopupMenu.OnMenuItemClickListener menuItemClickListener =
            new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.menu_breakfast:
                            mealTypeChar = MealTypeInterface.MealType.BREAKFAST.getMealTypeChar();
                            break;
                        case R.id.menu_dinner:
                            mealTypeChar = MealTypeInterface.MealType.DINNER.getMealTypeChar();
                            break;
                        case R.id.menu_evening_snack:
                            mealTypeChar = MealTypeInterface.MealType.SNACK.getMealTypeChar();
                            break;
                        case R.id.menu_lunch:
                            mealTypeChar = MealTypeInterface.MealType.LUNCH.getMealTypeChar();
                            break;
                        case R.id.menu_morning_snack:
                            mealTypeChar = MealTypeInterface.MealType.MORNING_SNACK
                                    .getMealTypeChar();
                            break;
                        default:
                            mealTypeChar = null;
                    }

                    // The label shows the picked item's own title, so it matches the menu text
                    // rather than MealType's display name.
                    mealTypeTextView.setText(item.getTitle());

                    // pagerAdapter is always set by the time this runs, because the popup is only
                    // shown from the label's click listener, which setupViews registers before it
                    // creates the adapter.
                    pagerAdapter.setMealTypeChar(mealTypeChar);

                    return true;
                }
            };

    /**
     * The date is stored as a storage-format string. The meal type extra is put only when one is
     * given, so the null default in readInitialState covers the no-filter case. nutrientName picks
     * the tab to open.
     */
    public static Intent createIntent(Context context, Calendar calendar,
                                      MealTypeInterface.MealType mealTypeName,
                                      String nutrientName) {
        Intent intent = new Intent(context, ContributorsActivity.class);
        intent.putExtra("diary_date", ObvivioUtils
                .getStorageDateStringFromDate(calendar));
        if (mealTypeName != null) {
            intent.putExtra("meal_type_char", mealTypeName.getMealTypeChar());
        }
        intent.putExtra("nutrient_name", nutrientName);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // containsKey is true even when a null char was saved, so clearing the filter also
        // survives recreation. This runs before setupViews builds the label and adapter from
        // mealTypeChar.
        if (savedInstanceState != null && savedInstanceState.containsKey("meal_type_char")) {
            restoreMealType(savedInstanceState);
        }

        setupViews();
    }

    @Override
    protected void bindViews() {
        viewPager = findViewById(R.id.contributors_viewpager);
        tabLayout = findViewById(R.id.contributors_tab_layout);
        toolbar = findViewById(R.id.contributors_toolbar);
        mealTypeTextView = findViewById(R.id.tv_contributors_meal_type);
    }

    @Override
    protected void readInitialState(Bundle savedInstanceState) {
        // With no date extra, this falls back to the provider's current calendar, formatted from a
        // clone so the shared instance is never touched.
        diaryDate = savedInstanceState.getString("diary_date", ObvivioUtils
                .getStorageDateStringFromDate((Calendar) CalendarProvider.INSTANCE
                        .getCalendar().clone()));
        mealTypeChar = savedInstanceState.getString("meal_type_char", null);
        String nutrientName = savedInstanceState.getString("nutrient_name");
        // A missing or empty nutrient name leaves initialTabIndex at 0. The check also keeps null
        // out of nutrientToTabIndex.
        if (TextUtils.isEmpty(nutrientName)) {
            return;
        }

        initialTabIndex = nutrientToTabIndex(nutrientName);
    }


    // Maps a nutrient name to its tab position; unknown names open the first tab
    private int nutrientToTabIndex(String nutrientName) {
        int index = 0;
        // A string switch throws on null, so callers must pass a non-null name. For example,
        // "fats" gives index 1.
        switch (nutrientName) {
            case "protein":
                index = 0;
                break;

            case "fats":
                index = 1;
                break;

            case "carbs":
                index = 2;
                break;

            case "fibre":
                index = 3;
                break;

            default:
                break;
        }
        return index;
    }

    private void setupViews() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // setSupportActionBar is called first, so the action bar is expected to exist here.
        actionBar.setTitle(R.string.contributors_text);
        actionBar.setDisplayHomeAsUpEnabled(true);

        // This only builds the popup; it is shown later by the click listener.
        showMealTypeMenu(mealTypeTextView);
        mealTypeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupMenu != null) {
                    popupMenu.show();
                }
            }
        });

        // The label is set from MealType only when a filter exists; otherwise the layout's own
        // text stays.
        if (mealTypeChar != null) {
            mealTypeTextView.setText(MealType.getMealTypeFromChar(mealTypeChar)
                    .getDisplayName());
        }

        // A char that maps to no meal type becomes null here, and setupViewPager turns it back
        // into a null char for the adapter.
        setupViewPager(MealType.getMealTypeFromCharOrNull(mealTypeChar));
    }

    private void showMealTypeMenu(View anchorView) {
        popupMenu = new PopupMenu(this, anchorView);
        popupMenu.inflate(R.menu.menu_meal_type_picker);
        popupMenu.setOnMenuItemClickListener(menuItemClickListener);
    }

    private void setupViewPager(MealType mealType) {
        String mealTypeChar = mealType == null ? null : mealType.getMealTypeChar();
        pagerAdapter = new ContributorsPagerAdapter(getSupportFragmentManager(), diaryDate,
                mealTypeChar);

        viewPager.setAdapter(pagerAdapter);

        tabLayout.setupWithViewPager(viewPager);
        // Keeps up to two pages on each side of the current page attached instead of destroying
        // them on swipe.
        viewPager.setOffscreenPageLimit(2);

        // This must run after setAdapter; before it the pager has no pages to select.
        viewPager.setCurrentItem(initialTabIndex);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStop() {
        // Dismisses the popup so it does not stay open over a stopped activity.
        if (popupMenu != null) {
            popupMenu.dismiss();
        }
        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A null char is stored too, which is what lets onCreate restore the no-filter state.
        outState.putString("meal_type_char", mealTypeChar);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // This runs after onCreate has already built the views, so it only resets the field. The
        // label and adapter keep what setupViews gave them until the next menu pick.
        restoreMealType(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    private void restoreMealType(Bundle savedInstanceState) {
        mealTypeChar = savedInstanceState.getString("meal_type_char", null);
    }

    @Override
    protected int getLayoutResId() {

        return R.layout.activity_contributors;
    }
}
