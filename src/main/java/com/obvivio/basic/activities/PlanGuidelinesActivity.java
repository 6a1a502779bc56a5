/*
 * Shows a fixed list of tips for a plan type in a vertical list: the diet tips when the type
 * matches the diet plan name, and the workout tips otherwise. The plan type arrives as an intent
 * extra, falls back to the diet plan name when it is missing or empty, and also forms the action
 * bar title. Each tip set is an inline JSON array that Gson turns into PlanGuideline objects, and
 * an analytics event records which set was shown. The up button closes the screen.
 */
package com.obvivio.basic.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.BaseActivity;
import com.obvivio.basic.models.PlanGuideline;
import com.obvivio.basic.utils.CleverTapUtils;
import com.obvivio.basic.utils.HMeStringUtils;
import com.obvivio.basic.utils.ObvivioUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import app.adapters.PlanGuidelinesAdapter;

import json.GsonProvider;
import com.obvivio.basic.R;

public class PlanGuidelinesActivity extends BaseActivity {
    private RecyclerView guidelinesList;
    /**
     * Compared with the diet plan name ignoring case; any value that does not match, not only a
     * workout type, gets the workout tips.
     */
    private String planType;

    /**
     * The plan_type key written here must match the key read in extractArguments.
     */
    public static void startPlanGuidelines(Context context, String planType){
        Intent intent = new Intent(context, PlanGuidelinesActivity.class);
        intent.putExtra("plan_type", planType);
        context.startActivity(intent);
    }

    @Override
    protected void onContentViewReady() {
        guidelinesList = (RecyclerView) findViewById(R.id.resIdGuidelinesRecycler);
    }

    @Override
    protected void extractArguments(Bundle args) {
        // The default applies only when the extra is missing or mapped to null; an empty string
        // passes through here and is replaced in onCreate.
        planType = args.getString("plan_type", getString(R.string.dietPlanName));
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.layoutPlanGuidelines;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This second fallback catches an empty string, so planType is neither null nor empty in
        // the code below.
        if(ObvivioUtils.isEmpty(planType)){
            planType = getString(R.string.dietPlanName);
        }

        ActionBar supportActionBar = getSupportActionBar();
        // getSupportActionBar returns null when the activity has no action bar, and the title
        // setup is skipped in that case.
        if(supportActionBar != null){
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            // The plan type is lowercased before stringCapitalize, so "WORKOUT" goes in as
            // "workout", and the result is formatted into the title string.
            supportActionBar.setTitle(getString(R.string.planTitleFormat, HMeStringUtils.stringCapitalize(planType.toLowerCase())));
        }

        // An anonymous TypeToken subclass keeps the generic List<PlanGuideline> type that erasure
        // would otherwise drop, so Gson builds PlanGuideline items instead of generic maps.
        Type type = new TypeToken<List<PlanGuideline>>() {}.getType();
        // Starts as an empty list, so if parsing throws, the screen shows no tips instead of
        // crashing.
        List<PlanGuideline> guidelineList = new ArrayList<>();
        if (planType.equalsIgnoreCase(getString(R.string.dietPlanName))) {
            // Each branch sends its own event name, diet_guideline here and workout_guideline
            // below, so analytics can tell which set was viewed.
            CleverTapUtils.sendEventForPlanGuideLine("diet_guideline");
            try {
                // Ten diet tips. Each object's image_resource, title and info keys are read into a
                // PlanGuideline by Gson, and the array order is the order on screen.
                guidelineList = GsonProvider.get().fromJson("[\n" +
                        "{\n" +
                        "\"image_resource\":\"ic_diet_plan_guideline_1\",\n" +
                        "\"title\":\"Start your day with a glass of Lukewarm water with lemon.\",\n" +
                        "\"info\":\"It will kickstart your metabolism.\"\n" +
                        "},\n" +
                        "{\n" +
                        "\"image_resource\":\"ic_diet_plan_guideline_2\",\n" +
                        "\"title\":\"Never Skip Breakfast!\",\n" +
                        "\"info\":\"Eat a combination of good carbs and protein like oats with milk, brown bread with egg or stuffed roti with curd to provide energy at the start of the day.\"\n" +
                        "},\n" +
                        "{\n" +
                        "\"image_resource\":\"ic_diet_plan_guideline_3\",\n" +
                        "\"title\":\"Drink 8 to 10 glasses of water throughout the day.\",\n" +
                        "\"info\":\"Keep yourself well hydrated.\"\n" +
                        "},\n" +
                        "{\n" +
                        "\"image_resource\":\"ic_diet_plan_guideline_4\",\n" +
                        "\"title\":\"Add lots of greens and salad to your meal.\",\n" +
                        "\"info\":\"A fiber rich meal will keep you full. Start your meal with a salad.\"\n" +
                        "},\n" +
                        "{\n" +
                        "\"image_resource\":\"ic_diet_plan_guideline_5\",\n" +
                        "\"title\":\"Prefer steamed, baked, boiled, grilled over deep fried items.\",\n" +
                        "\"info\":\"Be cautious of what you eat.\"\n" +
                        "},\n" +
                        "{\n" +
                        "\"image_resource\":\"ic_diet_plan_guideline_6\",\n" +
                        "\"title\":\"Choose skimmed milk over full fat milk.\",\n" +
                        "\"info\":\"Skimmed milk reduces fat consumption but retains proteins and calcium.\"\n" +
                        "},\n" +
                        "{\n" +
                        "\"image_resource\":\"ic_diet_plan_guideline_7\",\n" +
                        "\"title\":\"Get into a routine of eating balanced meals.\",\n" +
                        "\"info\":\"Eat balanced meals with good carbs, protein and salad to start your journey in a healthy way.\"\n" +
                        "},\n" +
                        "{\n" +
                        "\"image_resource\":\"ic_diet_plan_guideline_8\",\n" +
                        "\"title\":\"Choose complex form of carbs like whole wheat flour, oats, brown rice, millets etc.\",\n" +
                        "\"info\":\"Avoid simple form of carbs like sugar, white bread, white rice and refined flour.\"\n" +
                        "},\n" +
                        "{\n" +
                        "\"image_resource\":\"ic_diet_plan_guideline_9\",\n" +
                        "\"title\":\"Maintain fat/oil intake to 3 tea spoons a day.\",\n" +
                        "\"info\":\"Avoid pouring ghee or butter on top of roti or putting tadka on top of your meal items.\"\n" +
                        "},\n" +
                        "{\n" +
                        "\"image_resource\":\"ic_diet_plan_guideline_10\",\n" +
                        "\"title\":\"Avoid eating calorie rich namkeen, chips and biscuits.\",\n" +
                        "\"info\":\"Have a fruit/salad/nuts/buttermilk for mid-morning and evening snacks to curb cravings.\"\n" +
                        "}\n" +
                        "]", type);
            } catch (Exception e) {
                // The failure is only reported to the crash reporter, and the empty list from
                // above is kept.
                CrashReporter.logException(e);
            }
        }
        else {
            // Every plan type that is not the diet plan lands in this branch.
            CleverTapUtils.sendEventForPlanGuideLine("workout_guideline");
            try {
                // Seven workout tips. The numbers in the image names are not in sequence, and it
                // is the array order, not those numbers, that sets the order on screen.
                guidelineList = GsonProvider.get().fromJson("[\n" +
                        "{\n" +
                        "\"image_resource\":\"ic_workout_plan_guideline6\",\n" +
                        "\"title\":\"Fuel up\",\n" +
                        "\"info\":\"Have a protein and carb meal or snack before your workout to avoid fatigue and perform better\"\n" +
                        "},\n" +
                        "{\n" +
                        "\"image_resource\":\"ic_workout_plan_guideline1\",\n" +
                        "\"title\":\"Warm up to get going\",\n" +
                        "\"info\":\"Warm up your joints and muscles with some stretches to prep up the body and prevent injuries\"\n" +
                        "},\n" +
                        "{\n" +
                        "\"image_resource\":\"ic_workout_plan_guideline4\",\n" +
                        "\"title\":\"Burn the fat\",\n" +
                        "\"info\":\"Target full body cardio routines and multi joint strength routines to keep fat burning throughout the day\"\n" +
                        "},\n" +
                        "{\n" +
                        "\"image_resource\":\"ic_workout_plan_guideline5\",\n" +
                        "\"title\":\"Focus on your heart rate\",\n" +
                        "\"info\":\"Keep your heart rate elevated during workout for a better calorie burn and to see quicker results\"\n" +
                        "},\n" +
                        "{\n" +
                        "\"image_resource\":\"ic_workout_plan_guideline3\",\n" +
                        "\"title\":\"Stretch, relax, recover\",\n" +
                        "\"info\":\"Follow cool down stretches post workout to bring your breathing, body temperature and heart rate back to normal and enhance muscle recovery\"\n" +
                        "},\n" +
                        "{\n" +
                        "\"image_resource\":\"ic_workout_plan_guideline2\",\n" +
                        "\"title\":\"Burn away everyday\",\n" +
                        "\"info\":\"Calorie in has to have calorie out every single day. Follow a minimum of 30 minutes of exercise daily\"\n" +
                        "},\n" +
                        "{\n" +
                        "\"image_resource\":\"ic_workout_plan_guideline7\",\n" +
                        "\"title\":\"Post workout refuel\",\n" +
                        "\"info\":\"Make sure to eat within 15 - 60 minutes of completing the workout for quick muscle recovery and instant energy\"\n" +
                        "}\n" +
                        "]", type);
            } catch (Exception e) {
                CrashReporter.logException(e);
            }
        }

        // The adapter receives either the parsed tips or the empty list; the vertical
        // LinearLayoutManager is set before the adapter so the list can lay out its rows.
        PlanGuidelinesAdapter guidelinesAdapter = new PlanGuidelinesAdapter(this, guidelineList);
        guidelinesList.setLayoutManager(new LinearLayoutManager(this));
        guidelinesList.setAdapter(guidelinesAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate just finishes this activity, returning to whichever
        // screen started it.
        if(item.getItemId() == android.R.id.home){
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
