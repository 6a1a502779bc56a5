/*
 * Shows a searchable list of profile values for a fixed set of keys. onCreate builds one
 * UserInfoItem per key by passing the current profile and the key to UserInfoExtractor. It hands
 * that list to UserInfoAdapter on the recycler and then attaches the search listeners. The adapter
 * is lateinit and used by the text watcher, so setUpRecycler has to run before bindListeners. The
 * values are read once, so the screen shows a snapshot taken at creation.
 */
package com.obvivio.basic.user_info.activity

import android.os.Bundle
import com.obvivio.basic.BaseActivity3
import com.obvivio.basic.R
import app.util5.hideView
import app.util5.showView
import com.obvivio.basic.helpers.SimpleTextWatcher
import nutrition.list.UserInfoAdapter
import com.obvivio.basic.user_info.model.UserInfoItem
import com.obvivio.basic.user_info.util.UserInfoExtractor
import kotlinx.android.synthetic.main.activity_user_info_utils.*

class UserInfoUtilsActivity : BaseActivity3() {
    // Assigned in setUpRecycler; reading it earlier throws UninitializedPropertyAccessException.
    lateinit var adapter: UserInfoAdapter

    override fun getLayoutId(): Int = R.layout.activity_user_info_utils

    // This screen reads no arguments.
    override fun handleArguments(arguments: Bundle) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        // Runs before bindListeners so the adapter exists before any text change can reach
        // adapter.filter.
        setUpRecycler(buildUserInfoItems())
        bindListeners()
    }

    private fun bindListeners() {
        iv_close.setOnClickListener {
            // Clearing the text fires onTextChanged with an empty query, which calls filter("") on
            // the adapter and hides this close icon.
            et_search.setText("")
        }

        et_search.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val query = s.toString()
                // Every change refilters with the full current text, and an empty string is passed
                // through as well rather than skipped.
                adapter.filter(query)

                // The close icon is visible exactly while the box holds text, so it only appears
                // when there is something to clear.
                if (query.isNotEmpty()) {
                    iv_close.showView()
                } else {
                    iv_close.hideView()
                }
            }
        })
    }

    private fun buildUserInfoItems(): List<UserInfoItem> {
        // The 53 keys are added in this order, which is the order handed to the adapter, and each
        // key's value is looked up as it is added.
        return mutableListOf<UserInfoItem>().apply {
            add(createUserInfoItem("user_name"))
            add(createUserInfoItem("name"))
            add(createUserInfoItem("age"))
            add(createUserInfoItem("gender"))
            add(createUserInfoItem("country"))
            add(createUserInfoItem("country_code"))
            add(createUserInfoItem("medical_condition"))
            add(createUserInfoItem("medical_conditions"))
            add(createUserInfoItem("bmi"))
            add(createUserInfoItem("source"))
            add(createUserInfoItem("primary_goal"))
            add(createUserInfoItem("days_since_joined"))
            add(createUserInfoItem("days_since_purchased"))
            add(createUserInfoItem("super_bot_eligibility"))
            add(createUserInfoItem("ethnicity"))
            add(createUserInfoItem("preferred_language_for_calls"))
            add(createUserInfoItem("time_since_last_fc_ft_consultation"))
            add(createUserInfoItem("last_tracked_foods_for_last_tracked_meal"))
            add(createUserInfoItem("last_tracked_foods_for_last_tracked_meal_fiber"))
            add(createUserInfoItem("tracked_food_detail_for_last_tracked_meal"))
            add(createUserInfoItem("last_tracked_meal_type"))
            add(createUserInfoItem("last_plan_viewed"))
            add(createUserInfoItem("insight_for_last_tracked_meal"))
            add(createUserInfoItem("is_free_trial_eligible"))
            add(createUserInfoItem("is_fc_eligible"))
            add(createUserInfoItem("user_type"))
            add(createUserInfoItem("user_state"))
            add(createUserInfoItem("andrid_app_version"))
            add(createUserInfoItem("is_user_eligible_for_home_sales_call"))
            add(createUserInfoItem("is_diy_killswitch_enabled"))
            add(createUserInfoItem("is_user_diy_eligible"))
            add(createUserInfoItem("target_segment"))
            add(createUserInfoItem("target_weight"))
            add(createUserInfoItem("current_weight"))
            add(createUserInfoItem("food_cal_budget"))
            add(createUserInfoItem("workout_cal_budget"))
            add(createUserInfoItem("cal_eaten"))
            add(createUserInfoItem("cal_burnt"))
            add(createUserInfoItem("cal_remaining_day"))
            add(createUserInfoItem("cal_remaining_meal"))
            add(createUserInfoItem("cal_remaining_workout"))
            add(createUserInfoItem("meal_cal_budget"))
            add(createUserInfoItem("water_budget"))
            add(createUserInfoItem("water_consumed"))
            add(createUserInfoItem("water_remaining"))
            add(createUserInfoItem("steps_budget"))
            add(createUserInfoItem("steps_logged"))
            add(createUserInfoItem("steps_remaining"))
            add(createUserInfoItem("greeting"))
            add(createUserInfoItem("gender_int"))
            add(createUserInfoItem("user_type_int"))
            add(createUserInfoItem("user_source_int"))
            add(createUserInfoItem("platform"))
        }
    }

    private fun setUpRecycler(list: List<UserInfoItem>) {
        adapter = UserInfoAdapter(this, list)
        rv_user_info.adapter = adapter
    }

    private fun createUserInfoItem(key: String): UserInfoItem {
        // getProfile() is called once per key rather than once for the whole list.
        return UserInfoItem(key, UserInfoExtractor.extractValue(getProfile(), key))
    }
}
