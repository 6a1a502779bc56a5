/*
 * Plain data holder for one row of the plan bottom sheet: prices, texts, styling ints, selection
 * flags and the plan, month and extra-month objects the row was built from. All fields are public
 * and mutable, and both booleans start false.
 */
package com.obvivio.basic.plans.model;

public class BottomSheetPlanData {

    public int layoutResourceId;
    public int amount;
    public int strikedAmount;
    public int amountPerMonth;
    public int strikedAmountPerMonth;
    public CharSequence subtitle;
    public CharSequence title;
    public CharSequence extra;
    public int icon;
    public int textColor;
    public int tintColor;
    public boolean isDisclaimer = false;
    public boolean isSelected = false;
    public PlansV3EachPlan plan;
    public AvailableMonth availableMonth;
    public ExtraMonth extraMonth;
    public String currencySymbol;
    public int month;
    public int couponDiscount;
    public String imageUrl;
}
