/*
 * Collects a user's age, gender and height on a form, validates them as they are typed, and saves
 * any changes before moving the host to the connect-intro page. The stored profile fills the form
 * once the view is laid out, and a label tap switches height entry between a centimetre field and
 * a feet/inch widget, converting whatever value is already entered. One text watcher serves both
 * height inputs and picks its checks from the current unit mode, while a second watcher checks
 * age. The height checks and the age check each record their result in a shared flag, and the
 * confirm button turns green and clickable only when both flags allow it.
 */
package app.garberio.ui

import android.content.Context
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import analytics.isViewStarted
import app.inputfilter.TextWatcherAdapter2 as TextWatcherAdapter
import app.garberio.GarbeRioActions
import com.obvivio.base.AppLogger
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.AppPreferences
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.base.utils.BaseUiUtils as ViewUtils
import com.obvivio.profile_units.HeightUnit
import com.obvivio.smart_scale.R
import com.obvivio.smart_scale.GarbeRioNavigator
import com.obvivio.smart_scale.model.GarbeRioEnum
import com.obvivio.smart_scale.presentation.utils.GarbeRioViewHelper as HeightConverter
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import garberio.binding.BasicInfoFormBinding
import talsatia.TalsaTiaAnalytics
import java.util.Locale
import kotlin.math.floor
import kotlin.math.roundToInt

@AndroidEntryPoint
class GarbeRioUserInfoFragment : InjectableBaseFragment<BasicInfoFormBinding>() {
    companion object {
        /**
         * Values for heightUnitMode; any other value leaves the toggle and the save switch with
         * nothing to do.
         */
        private const val HEIGHT_CM_MODE = 1
        private const val HEIGHT_FEET_INCH_MODE = 2

        /**
         * Factory for the fragment; it takes no arguments because the form is filled from the
         * profile read in init.
         */
        fun createInstance(): GarbeRioUserInfoFragment {
            return GarbeRioUserInfoFragment()
        }
    }

    /**
     * Injected use case that receives the chosen height unit and the changed profile details on
     * confirm.
     */
    @Inject
    lateinit var garbeRioUseCase: GarbeRioActions

    // region Unit modes
    private var heightUnitMode = HEIGHT_FEET_INCH_MODE

    /**
     * Read by the age check, and written by both height checks, so the button is enabled only when
     * the height is also acceptable.
     */
    private var isHeightValid = true

    /**
     * Read by both height checks and written by the age watcher and updateAgeError, so the button
     * stays grey while the age is rejected.
     */
    private var isAgeValid = true

    // endregion

    private val userProfile: AppPreferences

    /**
     * Stays null unless the attaching context implements the navigator, in which case confirming
     * saves without changing page.
     */
    private var listener : GarbeRioNavigator? = null

    // region Lifecycle
    override fun setupViews() {
        // The profile must be applied before the listeners are attached in the code path, but
        // applyProfile posts its work, so the watchers already exist when the fields are filled
        // and they validate the pre-filled values.
        applyProfile(userProfile)
        setupListeners()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): BasicInfoFormBinding {
        return BasicInfoFormBinding.inflate(inflater, container, false)
    }
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only a host that implements the navigator is kept, so other hosts never get page
        // changes.
        if (context is GarbeRioNavigator) {
            listener = context as GarbeRioNavigator
        }
    }
    // endregion

    private fun setupListeners() {
        with(binding) {
            // The same watcher goes on both height inputs; its unit-mode check decides which
            // validation runs.
            inputSecond.addTextChangedListener(cmHeightWatcher)
            viewHeightFtInch.setTextWatcherAdapter(cmHeightWatcher)

            inputFirst.addTextChangedListener(ageWatcher)
            // Tapping the label switches units; the label always names the unit it will switch to.
            labelFirst.setOnClickListener { toggleHeightUnit() }
            button.setOnClickListener {
                onConfirmClick()
            }
        }
    }

    /**
     * Saves first and then asks the host to move on, so the update is issued before the page
     * changes.
     */
    private fun onConfirmClick() {
        TalsaTiaAnalytics.trackUserAction("confirm_profile_details")
        saveProfileDetails(userProfile)
        listener?.onPageChanged(GarbeRioEnum.CONNECT_INTRO)
    }

    private fun applyProfile(profile: AppPreferences) {
        // Posting defers the work until the view is laid out, and the isViewStarted check skips it
        // if the view is no longer started by then.
        view?.post {
            try {
                if (isViewStarted) {
                    with(binding) {
                        val fetchedHeightUnit = profile.heightUnit
                        // Any stored unit other than FEET falls back to centimetre mode.
                        if (fetchedHeightUnit === HeightUnit.FEET) {
                            heightUnitMode = HEIGHT_FEET_INCH_MODE
                            inputLayoutSecond.visibility = View.GONE
                            viewHeightFtInch.visibility = View.VISIBLE

                            // The feet/inch widget is filled from the stored total inches, while
                            // centimetre mode uses the stored height as it is.
                            populateFeetInch(profile.heightInInches)
                            labelFirst.text = getString(R.string.bs_track_cm)
                            viewHeightFtInch.setInchFocusAndSelection(false)
                        } else {
                            heightUnitMode = HEIGHT_CM_MODE
                            inputLayoutSecond.visibility = View.VISIBLE
                            viewHeightFtInch.visibility = View.GONE
                            labelFirst.text = getString(R.string.bs_track_feet)

                            inputSecond.setText(profile.height.toString())
                            with(inputSecond) {
                                // Puts the cursor after the filled text so typing continues at the
                                // end.
                                setSelection(text!!.length)
                                requestFocus()
                            }
                        }
                        inputFirst.setText(profile.ageWithoutDoB)

                        // The stored gender is compared with the lowercased female string; any
                        // other value selects the first radio button.
                        val isFemale = profile.gender ==
                                getString(R.string.female).lowercase(Locale.ROOT)
                        radioSecond.isChecked = isFemale
                        radioFirst.isChecked = !isFemale
                    }
                }
            } catch (e: Throwable) {
                // Any failure while filling the form is logged and the form keeps whatever was set
                // before it.
                CrashReporter.logException(e)
            }
        }
    }

    private fun toggleHeightUnit() {
        with(binding) {
            // Each branch swaps which height input is visible, renames the label to the other
            // unit, and converts the current text so the value carries over.
            if (heightUnitMode == HEIGHT_CM_MODE) {
                heightUnitMode = HEIGHT_FEET_INCH_MODE
                inputLayoutSecond.visibility = View.GONE
                viewHeightFtInch.visibility = View.VISIBLE

                labelFirst.text = getString(R.string.bs_track_cm)
                // Conversion happens after the widget is shown, so the new values appear in the
                // visible inputs.
                formatCmToFeetInch()

                viewHeightFtInch.setInchFocusAndSelection(false)
            } else if (heightUnitMode == HEIGHT_FEET_INCH_MODE) {
                heightUnitMode = HEIGHT_CM_MODE
                viewHeightFtInch.visibility = View.GONE
                inputLayoutSecond.visibility = View.VISIBLE
                labelFirst.text = getString(R.string.bs_track_feet)

                formatFeetInchToCm()

                with(inputSecond) {
                    setSelection(text!!.length)
                    requestFocus()
                }
            }
        }
    }

    /**
     * Splits a total inch count, for example 67 gives 5 feet and 7 inches.
     */
    private fun populateFeetInch(heightInInches: Int) {
        val feet = heightInInches / 12
        val inches = heightInInches % 12
        binding.viewHeightFtInch.apply {
            setFeetValue(feet.toString())
            setInchValue(inches.toString())
        }
    }

    private fun formatCmToFeetInch() {
        with(binding.viewHeightFtInch) {
            // Converts the centimetre text to whole inches and then feet and inches, for example
            // 170 cm / 2.54 = 66.93, rounded to 67, giving 5 ft 7 in.
            val unformattedCmHeightText: CharSequence = binding.inputSecond.text.toString()

            // Strip leading and trailing whitespace and control characters
            val articleText: String = unformattedCmHeightText.trim { it <= ' ' }.toString()

            // A blank centimetre field clears both feet and inch inputs and focuses feet instead
            // of showing 0 ft 0 in.
            if (TextUtils.isEmpty(articleText)) {
                setFeetValue("")
                setInchValue("")
                focusFeetInput()
                return
            }

            var unformattedCmHeight = 0.0
            try {
                // Unparsable text is logged and treated as 0, which ends with both inputs blank.
                unformattedCmHeight = articleText.toDouble()
            } catch (e: Throwable) {
                CrashReporter.logException(e)
            }

            val height = (unformattedCmHeight / 2.54).roundToInt()

            val feetHeight = height / 12
            val inchesHeight = height - (feetHeight * 12)
            // A zero part is shown as blank, so 12 cm (about 5 inches) shows an empty feet input
            // and 5 inches.
            setFeetValue(if (feetHeight == 0) "" else feetHeight.toString())
            setInchValue(if (inchesHeight == 0) "" else inchesHeight.toString())
        }
    }

    private fun formatFeetInchToCm() {
        with(binding.viewHeightFtInch) {
            // Only when both feet and inch are blank is the centimetre field cleared; one blank
            // part counts as 0.
            if (TextUtils.isEmpty(getFeetValue()) && TextUtils.isEmpty(getInchValue())) {
                binding.inputSecond.setText("")
                with(binding.inputSecond) {
                    setSelection(this.text!!.length)
                    requestFocus()
                }
                return
            }
            val inputFeet = getFeetValue().trim { it <= ' ' }.toString()

            val inputInchess = getInchValue().trim { it <= ' ' }.toString()

            var heightValueInFeet = 0.0
            var heightValueInInches = 0.0

            try {
                if (!TextUtils.isEmpty(inputFeet)) heightValueInFeet = inputFeet.toDouble()
                // If the feet text fails to parse, the inch text is never read and both stay 0.
                if (!TextUtils.isEmpty(inputInchess)) heightValueInInches = inputInchess.toDouble()
            } catch (e: Throwable) {
                CrashReporter.logException(e)
            }

            // For example 5 ft 7 in gives 152.4 + 17.78 = 170.18, floored to 170, which converts
            // back to 5 ft 7 in.
            val totalHeightInCms = heightValueInFeet * 30.48 + heightValueInInches * 2.54
            val totalHeightInCmInteger = floor(totalHeightInCms).toInt()
            // A zero result leaves the centimetre field blank, matching the blank shown for zero
            // parts the other way.
            binding.inputSecond.setText(
                    if (totalHeightInCmInteger == 0) "" else totalHeightInCmInteger.toString()
            )
        }
    }

    private val cmHeightWatcher: TextWatcherAdapter = object : TextWatcherAdapter() {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            super.onTextChanged(s, start, before, count)
            // Non-null text is routed by the current unit mode; a null text shows a short error
            // toast instead.
            s?.run {
                if (heightUnitMode == HEIGHT_FEET_INCH_MODE) {
                    validateFeetInch(this)
                } else {
                    validateCmHeight(this)
                }
            } ?: kotlin.run {
                val context = requireContext()
                try {
                    Toast.makeText(context, StringResourceIds.errorMessage, Toast.LENGTH_SHORT).show()
                    // Only logs when the toast was raised off the main thread; the toast is still
                    // attempted.
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        AppLogger.d("debug-toast", "Toast on non UI Thread")
                    }
                } catch (e: Exception) {
                    CrashReporter.reportException(e, true)
                }
            }
        }
    }

    // Heights below 75 cm or of 300 cm and above are flagged as errors
    private fun validateCmHeight(text: CharSequence) {
        // Fewer than two characters is always an error. For two characters only 75 to 99 pass, so
        // 74 fails and 75 or 80 pass.
        if (text.length == 0 || text.length == 1) {
            updateCmHeightError()
            return
        }
        if (text.length < 3) {
            // A non-digit character counts as 0 in these checks.
            if ((text[0].digitToIntOrNull() ?: 0) >= 7) {
                if (text[0].digitToIntOrNull() != 7) {
                    updateCmHeightError(false)
                    return
                }
                if ((text[1].digitToIntOrNull() ?: 0) >= 5) {
                    updateCmHeightError(false)
                    return
                }
            }
            updateCmHeightError()
            return
        }
        // For three or more characters only the first digit is checked, so 150 and 299 pass and
        // 300 fails.
        if ((text[0].digitToIntOrNull() ?: 0) >= 3) {
            updateCmHeightError()
            return
        }
        updateCmHeightError(false)
    }

    /**
     * Checks the inch text while feet is 2. A single digit is an error; two digits starting 0 or 2
     * to 5 pass when the second digit is 6 or more, and 11 passes. Inch text starting 6 to 9
     * passes at any length, and other two-digit entries leave the state unchanged.
     */
    private fun validateFeetDigit(text: CharSequence) {
        when (text[0].toString().toIntOrNull()) {
            0 -> {
                if (text.length == 1) {
                    updateFeetInchError()
                } else if (text.length == 2) {
                    if ((text[1].digitToIntOrNull() ?: 0) >= 6) {
                        updateFeetInchError(false)
                    }
                }
            }
            in 2..5 -> {
                if (text.length == 1) {
                    updateFeetInchError()
                } else if (text.length == 2) {
                    if ((text[1].digitToIntOrNull() ?: 0) >= 6) {
                        updateFeetInchError(false)
                    }
                }
            }
            1 -> {
                if (text.length == 1) {
                    updateFeetInchError()
                } else if (text.length == 2) {
                    if (text[1].digitToIntOrNull() == 1) {
                        updateFeetInchError(false)
                    }
                }
            }
            in 6..9 -> updateFeetInchError(false)
        }
    }

    /**
     * Sets the centimetre error state and the button together; with no argument it shows the
     * error.
     */
    private fun updateCmHeightError(shouldShowError: Boolean = true) {
        try {
        // Does nothing once the view is not started, so late posted or watcher calls do not touch
        // the layout.
        if (!isViewStarted) {
            return
        }
        with(binding) {
            if (shouldShowError) {
                isHeightValid = false
                button.isClickable = false
                button.setBackgroundResource(R.drawable.btn_gray_background)

                labelThird.visibility = View.VISIBLE
                inputLayoutSecond.isErrorEnabled = true
                divider.setBackgroundResource(R.color.date_picker_blue)
                // A single space turns on the error state without showing any message text.
                inputLayoutSecond.error = " "
            } else {
                isHeightValid = true

                inputLayoutSecond.isErrorEnabled = false
                labelThird.visibility = View.GONE
                divider.setBackgroundResource(R.color.colorPrimary)

                // Clearing the height error enables the button only if the age is also valid.
                if (isAgeValid) {
                    button.setBackgroundResource(R.drawable.btn_green_background)
                    button.isClickable = true
                } else {
                    button.setBackgroundResource(R.drawable.btn_gray_background)
                    button.isClickable = false
                }
                // The keyboard is hidden whenever the centimetre value passes.
                ViewUtils.hideKeyboard(inputSecond)
            }
        }
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }

    private fun updateFeetInchError(shouldShowError: Boolean = true) {
        try {
            if (!isViewStarted) {
                return
            }
            with(binding) {
                if (shouldShowError) {
                    isHeightValid = false
                    button.isClickable = false
                    button.setBackgroundResource(R.drawable.btn_gray_background)

                    labelThird.visibility = View.VISIBLE
                    divider.setBackgroundResource(R.color.date_picker_blue)

                    // The feet/inch widget has no error text, so its labels are recoloured to
                    // signal the error.
                    viewHeightFtInch.setLabelColor(ContextCompat.getColor(requireContext(), R.color.date_picker_blue))
                } else {
                    isHeightValid = true
                    labelThird.visibility = View.GONE
                    viewHeightFtInch.setLabelColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
                    divider.setBackgroundResource(R.color.colorPrimary)

                    // A valid feet/inch height also needs a non-empty inch input before the button
                    // is enabled.
                    if (isAgeValid && viewHeightFtInch.getInchValue().isNotEmpty()) {
                        button.setBackgroundResource(R.drawable.btn_green_background)
                        button.isClickable = true
                    } else {
                        button.setBackgroundResource(R.drawable.btn_gray_background)
                        button.isClickable = false
                    }
                    // The keyboard is hidden only once a non-zero inch value is present.
                    if (viewHeightFtInch.getInchValue().isNotEmpty() && viewHeightFtInch.getInchValue().toInt()!=0) {
                        ViewUtils.hideKeyboard(viewHeightFtInch)
                    }
                }
            }
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }

    /**
     * Posted so that it reads focus and the other input after the change has been applied, and
     * skipped if the view has stopped.
     */
    private fun validateFeetInch(text: CharSequence) {
        view?.post {
            try {
                if (!isViewStarted) {
                    return@post
                }
                with(binding.viewHeightFtInch) {
                    AppLogger.d(
                            "smart_scale_user_info",
                            text.toString() + "isFeetFocused: " + isFeetFocused() + " isInchFocused: " + isInchFocused()
                    )
                    // The feet check is taken before any branch, so it reflects the feet value as
                    // it is when this posted check runs.
                    val isInputFeetValidInitial = isFeetValid()
                    try {
                        // The changed text is treated as the feet text when feet is focused, and
                        // as the inch text otherwise.
                        if (isFeetFocused()) {
                            // Feet of 0, 1 or blank is an error; feet of 2 needs at least 6
                            // inches, so 2 ft 5 in fails and 2 ft 6 in passes; feet above 2
                            // passes.
                            if (text.isEmpty() || (text[0].digitToIntOrNull() ?: 0) <= 1) {
                                updateFeetInchError()
                            } else if (text[0].digitToIntOrNull() == 2) {
                                showAlternateLayout()
                                if (getInchValue().isEmpty()) {
                                    updateFeetInchError()
                                } else {
                                    val inches: Int = getInchValue().toString().toInt()
                                    if (inches < 6) {
                                        updateFeetInchError()
                                    } else {
                                        updateFeetInchError(false)
                                    }
                                }
                            } else if ((text[0].digitToIntOrNull() ?: 0) > 2) {
                                showAlternateLayout()
                                updateFeetInchError(false)
                            }
                        } else {
                            if (!isInputFeetValidInitial) {
                                updateFeetInchError()
                            } else {
                                // With inch focused, feet of 2 and 9 get extra inch checks and any
                                // other valid feet value passes.
                                if (getFeetValue().toInt() == 2) {
                                    if (text.isEmpty()) {
                                        updateFeetInchError()
                                    } else {
                                        validateFeetDigit(text)
                                    }
                                } else if (getFeetValue().toInt() == 9) {
                                    // At 9 feet a blank inch input still passes this check, though
                                    // updateFeetInchError keeps the button grey while inches are
                                    // empty.
                                    if (text.isEmpty()) {
                                        updateFeetInchError(false)
                                    } else {
                                        validateInchDigit(text)
                                    }
                                } else {
                                    updateFeetInchError(false)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        CrashReporter.logException(e)
                    }
                }
            } catch (e: Throwable) {
                CrashReporter.logException(e)
            }
        }
    }

    /**
     * Checks the inch text while feet is 9: entries starting 0 or 2 to 9 pass, a lone 1 passes, 11
     * is an error, and other entries starting with 1 leave the state unchanged.
     */
    private fun validateInchDigit(text: CharSequence) {
        when (text[0].toString().toIntOrNull()) {
            0, in 2..9 -> updateFeetInchError(false)
            1 -> {
                if (text.length == 1) {
                    updateFeetInchError(false)
                } else {
                    if (text[1].digitToIntOrNull() == 1) {
                        updateFeetInchError()
                    }
                }
            }
        }
    }

    private val ageWatcher: TextWatcherAdapter = object : TextWatcherAdapter() {
        override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
        ) {
            super.onTextChanged(s, start, before, count)
            // Accepts 13 to 99, or exactly 100; longer text changes nothing.
            when (s?.length) {
                // Zero or one character shows the invalid-age message and grey button directly,
                // without the started check in updateAgeError.
                0, 1 -> {
                    with(binding) {
                        inputLayoutFirst.error = getString(R.string.smart_scale_invalid_age_error)
                        button.setBackgroundResource(R.drawable.btn_gray_background)
                        button.isClickable = false
                        isAgeValid = false
                    }
                }
                2 -> {
                    // The && binds tighter than ||, so this rejects 00 to 09 and 10 to 12, for
                    // example 12 fails and 13 passes.
                    if ((s!![0].digitToIntOrNull() == 0) || s[0].digitToIntOrNull() == 1 && (s[1].digitToIntOrNull() ?: 0) <= 2) {
                        updateAgeError()
                    } else {
                        updateAgeError(false)
                    }
                    ViewUtils.hideKeyboard(binding.inputFirst)
                }
                3 -> {
                    // Of three-digit ages only 100 passes, so 101 is rejected.
                    if (s!![0].digitToIntOrNull() == 1 && s[1].digitToIntOrNull() == 0 && s[2].digitToIntOrNull() == 0) {
                        updateAgeError(false)
                    } else {
                        updateAgeError()
                    }
                    ViewUtils.hideKeyboard(binding.inputFirst)
                }
            }
        }
    }

    /**
     * Sets the age error state and the button together; with no argument it shows the error.
     */
    private fun updateAgeError(shouldShowError: Boolean = true) {
        try {
            if (!isViewStarted) {
                return
            }
            with(binding) {
                if (shouldShowError) {
                    button.setBackgroundResource(R.drawable.btn_gray_background)
                    // The error message is formatted with 13, the lowest age the watcher accepts.
                    inputLayoutFirst.error = getString(R.string.smart_scale_age_error_message, 13)
                    button.isClickable = false
                    AppLogger.d("smart_scale_user_info", "Line 220")
                    isAgeValid = false
                } else {
                    inputLayoutFirst.error = null
                    isAgeValid = true
                    // Clearing the age error enables the button only if the height is also valid.
                    if (isHeightValid) {
                        button.setBackgroundResource(R.drawable.btn_green_background)
                        button.isClickable = true
                    } else {
                        button.setBackgroundResource(R.drawable.btn_gray_background)
                        button.isClickable = false
                        AppLogger.d("smart_scale_user_info", "Line 230")
                    }
                }
            }
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }

    /**
     * Builds both height forms from the active input, records the unit, and sends an update only
     * when age, gender or total inches differ from the stored profile.
     */
    private fun saveProfileDetails(userProfile: AppPreferences) {

        var finalInputHeightInCms = 0.0
        var finalInputHeightInInches = 0
        when (heightUnitMode) {
            HEIGHT_CM_MODE -> {
                // In centimetre mode the field is parsed as a number and truncated to whole
                // centimetres before converting to inches.
                finalInputHeightInCms = binding.inputSecond.text.toString().toDouble()
                finalInputHeightInInches = HeightConverter.cmToInches(finalInputHeightInCms.toInt()).toInt()
                garbeRioUseCase.setHeightUnit(HeightUnit.CM)
            }
            HEIGHT_FEET_INCH_MODE -> {
                // In feet/inch mode the inch total comes from totalInches, where any unparsable
                // part counts as 0.
                finalInputHeightInInches = totalInches
                finalInputHeightInCms = HeightConverter.inchesToCm(finalInputHeightInInches).toDouble()
                garbeRioUseCase.setHeightUnit(HeightUnit.FEET)
            }
            else -> {}
        }

        // Only the second radio button selects female; any other choice, including none, saves
        // male.
        val selectedGender =
                if (binding.radioGroup.checkedRadioButtonId == binding.radioSecond.id) getString(R.string.female) else getString(
                        R.string.male
                )
        // The update receives the lowercased gender and the centimetre height, and is skipped when
        // there is no activity.
        if (userProfile.ageWithoutDoB != binding.inputFirst.text.toString() || userProfile.gender != selectedGender || userProfile.heightInInches != finalInputHeightInInches) {
            activity?.let {
                garbeRioUseCase.updateProfileDetails(
                        it,
                        binding.inputFirst.text.toString(),
                        selectedGender.lowercase(),
                        finalInputHeightInCms
                )
            }
        }
    }

    @Suppress("RedundantIf")
    private fun isFeetValid(): Boolean {
        try {
            if (binding.viewHeightFtInch.getFeetValue().isEmpty()) {
                return false
            }
            return if (binding.viewHeightFtInch.getFeetValue().toInt() < 2) {
                false
            } else true
        } catch (e: Throwable) {
            CrashReporter.logException(e)
            return false
        }
    }

    /**
     * Adds feet times 12 to the inches, each part falling back to 0 when it fails to parse, so 5
     * ft with blank inches gives 60.
     */
    private val totalInches: Int
        get() {
            var feetInInches = 0
            try {
                feetInInches = binding.viewHeightFtInch.getFeetValue().toInt() * 12
            } catch (e: Throwable) {
                CrashReporter.logException(e)
            }

            var inchesInInches = 0
            try {
                inchesInInches = binding.viewHeightFtInch.getInchValue().toInt()
            } catch (e: Throwable) {
                CrashReporter.logException(e)
            }

            return feetInInches + inchesInInches
        }

    init {
        // The profile is read once at construction, and both filling and saving use this same
        // object.
        userProfile = BaseApplication.getAppComponent().getProfile()
    }
}
