/*
 * Lets the user name a custom meal and hand it off for creation, either as a new meal or as an
 * edit of an existing one. Launch extras (meal, name, type and source) are read into fields and
 * pushed into CreateMealViewModel. setupViews then labels the toolbar, heading and button by
 * source, and NameMealFragment fills the content area. Pressing the button asks the view model
 * whether the name already exists. The observed result either shows an error, stops, or starts
 * ProcessMealCreationActivity with request code 9281, whose OK result is passed back to this
 * activity's caller. The meal being built is saved to and restored from the instance state under
 * "meal_model".
 */
package com.obvivio.basic.custom_meals.presentation.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import app.binding3.ButtonFrameToolbarBinding
import app.renretra.IxdeRenCleverTapUtils
import analytics.ChangeObserver
import com.obvivio.base.BindingActivity
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.ApiErrorUtils as ErrorMessageUtils
import com.obvivio.base.utils.FragmentUtils
import com.obvivio.base.utils.BaseUiUtils as ViewUtils
import com.obvivio.basic.R
import com.obvivio.basic.custom_meals.data.model.MealListModel
import com.obvivio.basic.custom_meals.presentation.fragments.NameMealFragment
import com.obvivio.basic.custom_meals.presentation.viewmodels.CreateMealViewModel
import com.obvivio.basic.utils.HMeStringUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ToastUtils
import util.livedata.ConsumableState
import util.livedata.EventObserver

class CreateMealActivity : BindingActivity<ButtonFrameToolbarBinding>() {

    /**
     * Holds the meal name, the type and the meal built for saving. buildMeal is read both when
     * proceeding to creation and when saving state.
     */
    private val viewModel: CreateMealViewModel by viewModels()

    /**
     * Non-null only when launched through startEdit. Its presence is what marks the save as an
     * edit when ProcessMealCreationActivity is started.
     */
    private var meal: MealListModel? = null

    /**
     * Compared against "edit_food" and "add_food" to pick titles, labels and whether onboarding
     * may start. Any other value, including null, takes the default branches.
     */
    private var source: String? = null
    private var initialMealName: String? = null
    private var mealType: String? = null

    override val optInForEdgeToEdge: Boolean = true

    override val applyBottomInset: Boolean = true

    override val applyTopInset: Boolean = true

    /**
     * Function to check if save button be disabled and perform the update
     * @param shouldDisable , Boolean to check if button needs to be disabled
     */
    private fun disableSaveButton(shouldDisable: Boolean) {
        var backgroundColor: Int
        var shouldEnable: Boolean
        if (shouldDisable!!) {
            backgroundColor = R.color.save_button_enabled
            shouldEnable = true
        } else {
            backgroundColor = R.color.save_button_disabled
            shouldEnable = false
        }
        binding.button.setEnabled(shouldEnable)
        binding.button.setBackgroundColor(
            ContextCompat.getColor(
                this@CreateMealActivity,
                backgroundColor
            )
        )
    }

    override fun inflateBinding() = ButtonFrameToolbarBinding.inflate(layoutInflater)

    /**
     * Reads whichever extras the Launcher entry point supplied, and absent keys leave the fields
     * null. API 33 and above use the typed getParcelable, while older versions use the untyped
     * one.
     */
    protected override fun extractArguments(arguments: Bundle) {
        meal = if (Build.VERSION.SDK_INT >= 33) {
            arguments.getParcelable(MEAL, MealListModel::class.java)
        } else {
            arguments.getParcelable(MEAL)
        }
        meal?.let {
            viewModel.setMealForEdit(it)
        }
        // A passed-in name goes through HMeStringUtils.stringCapitalize before it seeds the view
        // model's name.
        initialMealName = arguments.getString(MEAL_NAME)
        initialMealName?.let {
            val mealName = HMeStringUtils.stringCapitalize(it)
            viewModel.setMealName(mealName)
        }
        mealType = arguments.getString(MEAL_TYPE)
        source = arguments.getString(SOURCE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 9281 matches the request code used in startProcessMealCreation. Only a successful result
        // from that screen closes this one and reports RESULT_OK to whoever started it, so a
        // caller using startForResult learns that the step completed.
        if (resultCode == RESULT_OK && requestCode == 9281) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * !!MUST BE CALLED AFTER EXTRACTING ARGUMENTS
     * Sets up the toolbar and the basic views required by the activity
     */
    private fun setupViews() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Edit mode shows a toolbar title instead of the image and heading text.
        if (source == "edit_food") {
            supportActionBar?.apply {
                setDisplayShowTitleEnabled(true)
                setTitle(getString(R.string.meal_edit_title))
            }
            binding.image?.visibility = View.GONE
            binding.text?.visibility = View.GONE
        } else {
            supportActionBar?.setDisplayShowTitleEnabled(false)
            binding.image?.visibility = View.VISIBLE
            binding.text?.visibility = View.VISIBLE
        }
        // For add_food, the heading and button read as a naming step that proceeds onward;
        // otherwise they read as creating and finishing a meal.
        binding.text.text = if (source == "add_food") {
            getString(R.string.custom_meal_name_heading)
        } else {
            getString(R.string.create_your_meal)
        }
        binding.button.text = if (source == "add_food") {
            getString(R.string.custom_meal_proceed_heading)
        } else {
            getString(R.string.done)
        }
        // The button never saves directly. It triggers the name check, whose result is handled in
        // subscribeToViewModel.
        binding.button.setOnClickListener {
            viewModel.checkMealNameExists(viewModel.getMealName())
        }
    }

    private fun showNameMealFragment() {
        // The tag lookup keeps a second fragment from being added when the activity is recreated
        // and the fragment manager has already restored the existing one.
        val nameMealFragment = supportFragmentManager.findFragmentByTag("NameMealFragment")
        if (nameMealFragment == null) {
            FragmentUtils.replaceFragmentWithBackStackAndTag(
                supportFragmentManager,
                NameMealFragment.newInstance(mealType, source),
                R.id.content_container,
                false,
                "NameMealFragment"
            )
        }
    }

    private fun subscribeToViewModel() {
        viewModel.submitEnabledLiveData.observe(this, EventObserver(::disableSaveButton))
        // Loading shows a progress dialog, and both Success and Failure dismiss it. A Success
        // value of true means the name is taken and nothing more happens, while false or null
        // proceeds to creation. Failure shows the API error as a toast.
        viewModel.nameCheckLiveData.observe(this, ChangeObserver { nameCheckResult ->
            when (nameCheckResult) {
                is ConsumableState.Loading -> {
                    startProgressDialog("", getString(R.string.custom_meal_name_check_progress_text), false)
                }

                is ConsumableState.Success -> {
                    dismissProgressDialog()
                    if (nameCheckResult.value != true) {
                        startProcessMealCreation()
                    }
                }

                is ConsumableState.Failure -> {
                    dismissProgressDialog()
                    ToastUtils.showMessage(ErrorMessageUtils.getErrorMessage(nameCheckResult.error))
                }
                else -> Unit
            }
        })
    }

    private fun startProcessMealCreation() {
        ViewUtils.hideKeyboard(this)
        // Without a network the user only gets a message and stays here. With one, the built meal,
        // an edit flag (true when a meal was passed in for editing) and the source are sent to
        // ProcessMealCreationActivity.
        if (BaseUtils.isNetworkAvailable()) {
            IxdeRenCleverTapUtils.trackAction("save_meal")
            startActivityForResult(
                ProcessMealCreationActivity.createIntent(this@CreateMealActivity, viewModel.buildMeal(), meal != null, source),
                9281
            )
        } else {
            ObvivioUtils.showNoInternetMessage()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up navigation closes the screen, but the item is still passed to super so its default
        // handling also runs.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If we are not creating a new meal from add_food page, show onboarding
        if (source != "add_food") {
            IxdeRenOnboardingActivity.startIfOnBoarding(this)
        }
        // After recreation, the meal saved in onSaveInstanceState is restored into the view model.
        // A missing value, or one that is not a MealListModel, is ignored.
        savedInstanceState?.let {
            val parcelable: Parcelable? = if (Build.VERSION.SDK_INT >= 33) {
                it.getParcelable("meal_model", MealListModel::class.java)
            } else {
                it.getParcelable("meal_model")
            }
            (parcelable as? MealListModel)?.let { meal ->
                viewModel.setMeal(meal)
            }
        }
        // Runs after any saved meal has reached the view model. setupViews relies on source
        // already holding the launch value, and the fragment is created with the launch meal type.
        viewModel.setMealType(mealType)
        setupViews()
        subscribeToViewModel()
        showNameMealFragment()
    }

    /**
     * Save the state
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // buildMeal captures the current state so that onCreate can restore it from the same key
        // when the activity is recreated.
        outState.putParcelable("meal_model", viewModel.buildMeal())
    }

    /**
     * Each entry point sets a different subset of extras: start passes type and source,
     * startForResult passes a name and source, and startEdit passes a meal and source. The rest
     * stay null in extractArguments.
     */
    companion object Launcher {

        private const val MEAL = "is_edit_meal"
        private const val MEAL_NAME = "meal_name"
        private const val MEAL_TYPE = "meal_type"
        private const val SOURCE = "source"

        fun start(
            context: Context,
            mealType: String? = null, source: String? = null
        ) {
            context.startActivity(
                Intent(context, CreateMealActivity::class.java).putExtra(MEAL_TYPE, mealType)
                    .putExtra(SOURCE, source)
            )
        }

        fun startForResult(
            context: Activity,
            mealName: String, source: String?, requestCode: Int
        ) {
            // requestCode belongs to the caller. RESULT_OK comes back when this activity finishes
            // after a successful creation step.
            context.startActivityForResult(createIntentForMealName(context, mealName, source), requestCode)
        }

        fun startEdit(context: Context, meal: MealListModel, source: String?) {
            context.startActivity(createIntentForMeal(context, meal, source))
        }

        private fun createIntentForMealName(context: Context, mealName: String, source: String?): Intent {
            return Intent(context, CreateMealActivity::class.java).putExtra(MEAL_NAME, mealName)
                .putExtra(SOURCE, source)
        }

        private fun createIntentForMeal(context: Context, meal: MealListModel, source: String?): Intent {
            return Intent(context, CreateMealActivity::class.java).putExtra(MEAL, meal)
                .putExtra(SOURCE, source)
        }
    }
}
