/*
 * Reads and writes the user's profile, plan, unit and weight-goal settings in SharedPreferences
 * supplied by the PreferencesProvider: most keys go through prefs(), while the user id is read
 * from nonPiiPrefs(). Getters fall back to fixed defaults when a key is absent. Setters stage
 * changes on one cached editor that commit() flushes, and return this so calls can chain. Many
 * setters first compare with the stored value and, on a change or a first set, put and commit
 * dirty_bit true; since that commit goes through the same cached editor, any edits already staged
 * are written at that moment too.
 */
package com.obvivio.base.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.obvivio.base.model.WeightGoal;
import com.obvivio.profile_units.DistanceUnit;
import com.obvivio.profile_units.HeightUnit;
import com.obvivio.profile_units.VolumeUnit;
import com.obvivio.profile_units.WeightUnit;


import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class AppPreferences {
	public static final String API_KEY_AUTH_PREFIX = "ApiKey ";
	public static final String DEFAULT_USERNAME = "Me";

	public static final int HEIGHT_DEFAULT_MALE = 170;
	public static final int HEIGHT_DEFAULT_FEMALE = 160;
	public static final int DEFAULT_HEIGHT_WEIGHT = 1;
	public static final float WEIGHT_DEFAULT_MALE = 80;
	public static final float WEIGHT_DEFAULT_FEMALE = 80;

	public static final boolean DEFAULT_USER_EMAIL_VERIFIED = false;
	public static final boolean DEFAULT_USER_PHONE_NO_VERIFIED = false;

	private static final String DEFAULT_DOB = "1975-06-15";

	private static final String KEY_FULL_SIGNUP_FLOW_DONE = "full_signup_flow_done";
	private static final String KEY_PLAN_END_DATE = "plan_end_date";

	/**
	 * Supplies both stores: prefs() reads getPreferencesSnapshot() and nonPiiPrefs() reads
	 * getPreferences(); protected so subclasses can reach either.
	 */
	protected PreferencesProvider prefProvider;

	/**
	 * Created lazily by getEditor and kept for the object's lifetime, so every staged put builds
	 * up on this one editor until some commit writes it.
	 */
	private SharedPreferences.Editor editor;
	/**
	 * Lazily created editor for nonPiiPrefs(), kept apart from editor, so edits made through it
	 * are not written by commit().
	 */
	private SharedPreferences.Editor nonPiiEditor;

	/**
	 * Told through onCommitOrApply after each commit().
	 */
	private final AnalyticsPrefs baseLocalUtils;

	@SuppressLint("CommitPrefEdits")
	public AppPreferences(Context context, PreferencesProvider preferencesProvider) {
		// No editor is opened here; both are created on first use.
		prefProvider = preferencesProvider;
		baseLocalUtils = new AnalyticsPrefs(context);
	}

	private boolean hasApiKey() {
		// Checks only that the key exists, unlike getApiKey, which substitutes a placeholder when
		// the key is absent.
		return prefs().getString("ixtevo_api", null) != null;
	}

	private boolean isFemale() {
		// An unset gender reads as female because getGender defaults to it, so isMale is false on
		// a fresh profile.
		return "female".equals(getGender());
	}

	private boolean isWeightGoalSet() {
		// Only the end-date key decides whether a goal counts as set.
		return prefs().getString("weight_goal_end_date", null) != null;
	}

	private AppPreferences setFloatPref(String key, float value) {
		// Stages the value without committing; the private string helper below works the same way.
		getEditor().putFloat(key, value);
		return this;
	}

	private AppPreferences setStringPref(String key, String value) {
		getEditor().putString(key, value);
		return this;
	}

	public AppPreferences clearWeightGoal() {
		// Reports the goal being cleared as a non-fatal exception, then removes the four goal keys
		// and marks dirty_bit; none of this is committed here, so it waits for commit() or for the
		// next setter that commits dirty_bit.
		CrashReporter.recordException(new Exception("clearWeightGoal: start=" + getStartWeight() + ", end=" + getTargetWeight() +
				" startDate= " + getWeightGoalStartDate() + " endDate= " + getWeightGoalTargetDate()), true);

		SharedPreferences.Editor editor = getEditor();
		editor.remove("weight_goal_end_date");
		editor.remove("weight_goal_start_date");
		editor.remove("start_weight");
		editor.remove("target_weight");
		setDirtyBit(true);
		return this;
	}

	public void commit() {
		// Writes every edit staged on the cached editor synchronously, then notifies
		// baseLocalUtils.
		getEditor().commit();
		baseLocalUtils.onCommitOrApply();
	}

	public int getAgeIntWithoutDoB() {
		String ageStr = getAgeWithoutDoB();
		try {
			// An empty or non-integer stored age gives -1; for example "30" gives 30, while "" and
			// "30.5" both give -1.
			return Integer.parseInt(ageStr);
		} catch (NumberFormatException parseEx) {
			//Do nothing
		}
		return -1;
	}

	public String getAgeWithoutDoB() {
		return prefs().getString("set_age", "");
	}

	public String getApiKey() {
		return prefs().getString("ixtevo_api", "no-key");
	}

	public String getAuthorization() {
		// For example, username u and key k give "ApiKey u:k".
		return API_KEY_AUTH_PREFIX + getUsername() + ":" + getApiKey();
	}

	public String getDOB() {
		String dob = prefs().getString("dob", DEFAULT_DOB);
		// An absent key and an empty stored string both end up as DEFAULT_DOB, so callers always
		// get a date string.
		if (TextUtils.isEmpty(dob)) {
			return DEFAULT_DOB;
		}
		return dob;
	}

	public Calendar getDOBDate() {
		// The stored yyyy-MM-dd date is parsed as midnight UTC; text that does not parse is logged
		// and null is returned.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
		try {
			// Both the calendar and sdf use UTC, so the calendar fields match the stored date.
			Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
			calendar.setTime(sdf.parse(getDOB()));
			return calendar;
		} catch (ParseException e) {
			CrashReporter.logException(e);
		}
		return null;
	}

	/**
	 * @return {@link #getFirstName()} + " " + {@link #getLastName()} if both
	 *         non-empty;<br>
	 *         {@link #getFirstName()} if the last name is empty;<br>
	 *         {@link #getStrippedUsername()} if non-empty;<br>
	 *         {@link #getStrippedEmail()} if non-empty;<br>
	 *         {@link #DEFAULT_USERNAME} if all else fails.
	 */
	public String getDisplayName() {
		String first = getFirstName();
		if (!TextUtils.isEmpty(first)) {
			String last = getLastName();
			if (BaseUtils.isEmpty(last)) {
				return getFirstName().trim();
			} else {
				return (first + " " + last).trim();
			}
		}

		String strippedUsername = getStrippedUsername();
		if (!TextUtils.isEmpty(strippedUsername)) {
			return strippedUsername.trim();
		}

		String strippedEmail = getStrippedEmail();
		if (!TextUtils.isEmpty(strippedEmail)) {
			return strippedEmail.trim();
		}

		return DEFAULT_USERNAME;
	}

	public DistanceUnit getDistanceUnit() {
		// The stored value is an enum position. -1 (absent) maps to KM; any other index is looked
		// up in getEntries(), matching the ordinal that setDistanceUnit writes.
		int index = prefs().getInt("distance_unit", -1);
		if (index == -1) {
			return DistanceUnit.KM;
		} else {
			return DistanceUnit.getEntries().get(index);
		}
	}

	/**
	 * Synchronized so concurrent first calls share a single editor instead of each creating one.
	 */
	protected synchronized SharedPreferences.Editor getEditor() {
		if (editor != null) {
			return editor;
		}
		editor = prefs().edit();
		return editor;
	}

	@Nullable
	public String getEmail() {
		String defaultUsername = getUsername();
		String email = defaultUsername != null &&
				(defaultUsername.length() > 0) &&
				defaultUsername.contains("@") &&
				defaultUsername.contains(".") ? defaultUsername : null;
		return prefs().getString("email", email);
	}

	@Nullable
	public String getFirstName() {
		return prefs().getString("first_name", null);
	}

	@NonNull
	public String getFoodLogSyncToken() {
		return prefs().getString("sync_token", "");
	}

	public int getFreeTrialDaysRemaining() {
		return prefs().getInt("ft_days_remaning", -1);
	}

	public String getFreemiumFeatureTypeAttrs() {
		return prefs().getString("freemium_feature_type_attrs", "{}");
	}

	public String getGender() {
		return prefs().getString("gender", "female");
	}

	public float getHeight() {
		// Returns the stored height when isHeightSet (which may first convert an int value to a
		// float), otherwise a sex-based default: 170 for male, 160 for female.
		if (isHeightSet()) {
			return prefs().getFloat("height", DEFAULT_HEIGHT_WEIGHT);
		} else if (isMale()) {
			return HEIGHT_DEFAULT_MALE;
		} else {
			return HEIGHT_DEFAULT_FEMALE;
		}
	}

	public int getHeightInInches() {
		float cmHeight = getHeight();
		// Treats the height as centimetres; for example, 170 / 2.54 = 66.93, which rounds to 67.
		double heightInInches = (double) cmHeight / 2.54;
		return (int) Math.round(heightInInches);
	}

	public HeightUnit getHeightUnit() {
		// -1 (absent) maps to FEET; other values index into getEntries(), as setHeightUnit writes
		// them.
		int index = prefs().getInt("height_unit", -1);
		if (index == -1) {
			return HeightUnit.FEET;
		} else {
			return HeightUnit.getEntries().get(index);
		}
	}

	public String getInstallId() {
		return prefs().getString("install_id", "");
	}

	public String getLastName() {
		return prefs().getString("last_name", null);
	}

	protected synchronized SharedPreferences.Editor getNonPiiEditor() {
		if (nonPiiEditor != null) {
			return nonPiiEditor;
		}
		nonPiiEditor = nonPiiPrefs().edit();
		return nonPiiEditor;
	}

	public String getPhoneNumber() {
		return prefs().getString("phonenumber", null);
	}

	public String getPlanEndDate() {
		return prefs().getString(KEY_PLAN_END_DATE, null);
	}

	public String getPreferredLang() {
		return prefs().getString("preferred_language_for_calls", "");
	}

	public String getProfilePic() {
		return prefs().getString("profile_pic", null);
	}

	public String getPublicDisplayName() {
		// An unset name part is treated as empty.
		String first = getFirstName();
		String last = getLastName();
		// For example, first name Ann with no last name gives "Ann ", which trim turns into "Ann";
		// with both unset the result is "".
		String name = (first == null ? "" : first) + " " + (last == null ? "" : last);
		name = name.trim();
		return name;
	}

	public String getShortDisplayName() {
		// Follows a similar fallback chain to getDisplayName, but returns only one name part:
		// first or last name capitalized via HtmlUtils, or else the untrimmed username or email
		// prefix.
		String firstName = getFirstName();
		if (!TextUtils.isEmpty(firstName)) {
			return HtmlUtils.stringCapitalize(firstName);
		}

		String shortName = getLastName();
		if (!TextUtils.isEmpty(shortName)) {
			return HtmlUtils.stringCapitalize(shortName);
		}

		String strippedUsername = getStrippedUsername();
		if (!TextUtils.isEmpty(strippedUsername)) {
			return strippedUsername;
		}

		String strippedEmail = getStrippedEmail();
		if (!TextUtils.isEmpty(strippedEmail)) {
			return strippedEmail;
		}

		return DEFAULT_USERNAME;
	}

	public float getStartWeight() {
		// -1 marks an unset start weight; setStartWeight relies on this to treat a first set as a
		// change.
		return prefs().getFloat("start_weight", -1);
	}

	@Nullable
	public String getStrippedEmail() {
		String email = getEmail();
		if (email != null && !TextUtils.isEmpty(email)) {
			return email.substring(0, email.indexOf("@"));
		} else {
			return null;
		}
	}

	@Nullable
	public String getStrippedUsername() {
		String username = getUsername();
		if (!TextUtils.isEmpty(username)) {
			// The username is cut at the first '@' only when one is present; otherwise it is
			// returned as is, including null or empty.
			if (username.contains("@")) {
				username = username.substring(0, username.indexOf("@"));
			}
		}
		return username;
	}

	public float getTargetWeight() {
		return prefs().getFloat("target_weight", -1);
	}

	public int getUserId() {
		// Read from nonPiiPrefs() rather than prefs(); -1 means absent, and isSignedIn treats any
		// id not above 0 as no id.
		return nonPiiPrefs().getInt("id", -1);
	}

	public int getUserPlanType() {
		// Defaults to 4 when absent; isCpProPlanUser compares this value with 3.
		return prefs().getInt("user_plan_type", 4);
	}

	public String getUsername() {
		return prefs().getString("username", null);
	}

	public VolumeUnit getVolumeUnit() {
		int index = prefs().getInt("volume_unit", -1);
		// -1 (absent) maps to ML; other values index into getEntries().
		if (index == -1) {
			return VolumeUnit.ML;
		} else {
			return VolumeUnit.getEntries().get(index);
		}
	}

	public float getWeight() {
		if (isWeightSet()) {
			// A weight stored as an int makes getFloat throw ClassCastException; that case is
			// logged and the int is read and widened instead, leaving the stored value unchanged.
			// An unset weight gives 80 for either sex.
			try {
				return prefs().getFloat("weight", DEFAULT_HEIGHT_WEIGHT);
			} catch (ClassCastException e) {
				CrashReporter.logException(e);
				return prefs().getInt("weight", DEFAULT_HEIGHT_WEIGHT);
			}
		} else if (isMale()) {
			return WEIGHT_DEFAULT_MALE;
		} else {
			return WEIGHT_DEFAULT_FEMALE;
		}
	}

	@Nullable
	public WeightGoal getWeightGoal() {
		String startWeightDateStr = getWeightGoalStartDate();
		String targetWeightDateStr = getWeightGoalTargetDate();

		try {
			// Returns null unless the end-date key and both date strings exist and both dates
			// parse; any exception thrown along the way is logged and also yields null.
			if (isWeightGoalSet() && startWeightDateStr != null
					&& targetWeightDateStr != null) {

				WeightGoal goal = new WeightGoal();

				Calendar startDate = BaseUtils
						.getCalendarFromDateString(startWeightDateStr);
				Calendar targetDate = BaseUtils
						.getCalendarFromDateString(targetWeightDateStr);

				if (startDate == null || targetDate == null) {
					return null;
				}

				Date startD = startDate.getTime();
				Date targetD = targetDate.getTime();

				goal.setStartDate(startD);
				goal.setEndDate(targetD);
				goal.setStartWeight(getStartWeight());
				goal.setTargetWeight(getTargetWeight());

				return goal;
			}
		} catch (Exception ex) {
			CrashReporter.logException(ex);
		}

		return null;
	}

	public String getWeightGoalStartDate() {
		return prefs().getString("weight_goal_start_date", null);
	}

	public String getWeightGoalTargetDate() {
		return prefs().getString("weight_goal_end_date", null);
	}

	public WeightUnit getWeightUnit() {
		int index = prefs().getInt("weight_unit", -1);
		// -1 (absent) maps to KG; other values index into getEntries().
		if (index == -1) {
			return WeightUnit.KG;
		} else {
			return WeightUnit.getEntries().get(index);
		}
	}

	public boolean isCpProPlanUser() {
		return getUserPlanType() == 3;
	}

	public boolean isFreeTrialActivated() {
		return prefs().getBoolean("free_trial_activated", false);
	}

	public boolean isFreemiumUser() {
		return prefs().getBoolean("is_freemium_user", false);
	}

	public boolean isFullSignupFlowDone() {
		// Defaults to true when the key was never written.
		return prefs().getBoolean(KEY_FULL_SIGNUP_FLOW_DONE, true);
	}

	public boolean isHeightSet() {
		float height;
		// Also converts the stored type: if height was saved as an int, getFloat throws, so the
		// int is read, the key is removed and then rewritten as a float, with each step committed
		// at once through the shared editor. Height counts as set only when it is positive.
		try {
			height = prefs().getFloat("height", 0f);
		} catch (ClassCastException e) {
			CrashReporter.logException(e);
			height = prefs().getInt("height", 0);

			SharedPreferences.Editor editor = getEditor();
			editor.remove("height").commit();
			editor.putFloat("height", height).commit();
		}

		return height > 0;
	}

	public boolean isMale() {
		return !isFemale();
	}

	public boolean isOnTrial() {
		boolean isFreeTrialActivated = isFreeTrialActivated();
		// Only an exact count of 0 ends a trial, so an activated trial with no stored count
		// (default -1) still counts as days remaining.
		boolean hasFTDaysRemaining = getFreeTrialDaysRemaining() != 0;
		return isFreeTrialActivated && hasFTDaysRemaining;
	}

	public boolean isPaidUser() {
		return prefs().getBoolean("is_user_premium", false);
	}

	public boolean isPremiumUser() {
		boolean isOnTrial = isOnTrial();
		boolean isPaidUser = isPaidUser();
		// Either a paid flag or an active trial makes the user premium.
		return isPaidUser || isOnTrial;
	}

	public boolean isProPlanEligible() {
		return prefs().getBoolean("pro_plan_eligible", false);
	}

	public boolean isProPlanMember() {
		return prefs().getBoolean("pro_plan_premium", false);
	}

	/**
	 * Check if user is signed-in.
	 *
	 * @return true if {@link #getUserId()} &gt; 0, or API Key is present.
	 */
	public boolean isSignedIn() {
		return getUserId() > 0 || hasApiKey();
	}

	public boolean isUserEmailVerified() {
		return prefs().getBoolean("user_email_verified", DEFAULT_USER_EMAIL_VERIFIED);
	}

	public boolean isUserPhoneVerified() {
		return prefs().getBoolean("user_phone_no_verified", DEFAULT_USER_PHONE_NO_VERIFIED);
	}

	public boolean isValidPhoneNumberSet() {
		return !BaseUtils.isEmpty(getPhoneNumber());
	}

	public boolean isWeightGoalActive() {
		// Reads the end-date key directly and is true only while BaseUtils.getMillisFromString of
		// that date lies after the current time.
		String endDateStr = prefs().getString("weight_goal_end_date", null);
		if (endDateStr == null) {
			return false;
		}

		long currentMillis = System.currentTimeMillis();
		long endMillis = BaseUtils.getMillisFromString(endDateStr);
		return endMillis > currentMillis;
	}

	public boolean isWeightSet() {
		// Uses contains, so any stored type or value counts, including 0, unlike isHeightSet,
		// which requires a positive value.
		return prefs().contains("weight");
	}

	protected SharedPreferences nonPiiPrefs() {
		return prefProvider.getPreferences();
	}

	/**
	 * Called on every read rather than cached, so each getter sees whatever store the provider
	 * returns at that moment.
	 */
	protected SharedPreferences prefs() {
		return prefProvider.getPreferencesSnapshot();
	}

	public void registerOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
		// Registers on both stores so a change in either one reaches the listener; unregistering
		// mirrors this.
		prefs().registerOnSharedPreferenceChangeListener(listener);
		nonPiiPrefs().registerOnSharedPreferenceChangeListener(listener);
	}

	public AppPreferences setDirtyBit(boolean bit) {
		// Only stages the flag; callers that need it written chain commit().
		getEditor().putBoolean("dirty_bit", bit);
		return this;
	}

	public AppPreferences setDistanceUnit(DistanceUnit unit) {
		// When the stored index is absent or differs from the new ordinal, dirty_bit is committed
		// at once, but the new ordinal itself is only staged and waits for a later commit.
		int currentUnit = prefs().getInt("distance_unit", -1);
		if (currentUnit == -1 || currentUnit != unit.ordinal()) {
			setDirtyBit(true).commit();
		}
		return setIntPref("distance_unit", unit.ordinal());
	}

	public AppPreferences setFreemiumFeatureTypeAttrs(String attrs) {
		getEditor().putString("freemium_feature_type_attrs", attrs);
		return this;
	}

	public void setFullSignupFlowDone(boolean done) {
		// Unlike most setters, this one commits immediately.
		getEditor().putBoolean(KEY_FULL_SIGNUP_FLOW_DONE, done).commit();
	}

	public AppPreferences setHeightUnit(HeightUnit unit) {
		// Same dirty-check-then-stage pattern as setDistanceUnit.
		int currentUnit = prefs().getInt("height_unit", -1);
		if (currentUnit == -1 || currentUnit != unit.ordinal()) {
			setDirtyBit(true).commit();
		}
		return setIntPref("height_unit", unit.ordinal());
	}

	public AppPreferences setInstallId(String value) {
		getEditor().putString("install_id", value);
		return this;
	}

	protected AppPreferences setIntPref(String key, int value) {
		getEditor().putInt(key, value);
		return this;
	}

	public AppPreferences setIsFreemiumUser(boolean isFreemiumUser) {
		getEditor().putBoolean("is_freemium_user", isFreemiumUser);
		return this;
	}

	@VisibleForTesting(otherwise = VisibleForTesting.NONE)
	public void setMockApiKey() {
		// Only staged; once committed, it makes hasApiKey and isSignedIn true.
		getEditor().putString("ixtevo_api", "mock-api-key");
	}

	protected AppPreferences setPlanEndDate(String planEndDate) {
		setStringPref(KEY_PLAN_END_DATE, planEndDate);
		return this;
	}

	public void setPreferredLanguage(String language) {
		// Commits immediately.
		getEditor().putString("preferred_language_for_calls", language).commit();
	}

	public AppPreferences setStartWeight(float startWeight) {
		// Both values are compared after BaseUtils.roundThreeDecimals. An unset start weight reads
		// as -1 and always counts as a change, which commits dirty_bit at once and reports the old
		// and new values; the new weight itself is only staged.
		float oldStart = BaseUtils.roundThreeDecimals(getStartWeight());
		float newStart = BaseUtils.roundThreeDecimals(startWeight);
		if ((oldStart == -1) || (oldStart != newStart)) {
			setDirtyBit(true).commit();

			CrashReporter.recordException(new Exception("setStartWeight: old=" + oldStart +
					", new=" + newStart), true);
		}

		setFloatPref("start_weight", startWeight);
		return this;
	}

	public AppPreferences setTargetWeight(float targetWeight) {
		// Mirrors setStartWeight for target_weight.
		float oldTarget = BaseUtils.roundThreeDecimals(getTargetWeight());
		float newTarget = BaseUtils.roundThreeDecimals(targetWeight);
		if ((oldTarget == -1) || (oldTarget != newTarget)) {
			setDirtyBit(true).commit();

			CrashReporter.recordException(new Exception("setTargetWeight: old=" + oldTarget +
					", new=" + newTarget), true);
		}

		setFloatPref("target_weight", targetWeight);
		return this;
	}

	public AppPreferences setVolumeUnit(VolumeUnit unit) {
		int currentUnit = prefs().getInt("volume_unit", -1);
		if (currentUnit == -1 || currentUnit != unit.ordinal()) {
			setDirtyBit(true).commit();
		}
		return setIntPref("volume_unit", unit.ordinal());
	}

	public void setWeightGoal(WeightGoal weightGoal) {
		// Reports the goal and commits dirty_bit, then formats both dates with
		// BaseUtils.getDateString from calendars in the device's default time zone. It stages the
		// dates and weights through the change-checking setters, each of which may commit
		// dirty_bit mid-chain, and the final commit writes them together.
		CrashReporter.recordException(new Exception("setWeightGoal: start=" + weightGoal.getStartWeight() +
				", end=" + weightGoal.getTargetWeight()), true);

		setDirtyBit(true).commit();

		Date start = weightGoal.getStartDate();
		Date target = weightGoal.getEndDate();

		Calendar startCalendar = new GregorianCalendar();
		startCalendar.setTime(start);

		Calendar targetCalendar = new GregorianCalendar();
		targetCalendar.setTime(target);

		String startDateStr = BaseUtils.getDateString(startCalendar);
		String targetDateStr = BaseUtils.getDateString(targetCalendar);

		setWeightGoalStartDate(startDateStr)
				.setWeightGoalTargetDate(targetDateStr)
				.setStartWeight(weightGoal.getStartWeight())
				.setTargetWeight(weightGoal.getTargetWeight())
				.commit();
	}

	public AppPreferences setWeightGoalStartDate(String startDate) {
		String oldStartDate = getWeightGoalStartDate();
		// A missing or empty old date, or one that differs ignoring case, commits dirty_bit; the
		// new date itself is only staged.
		if (BaseUtils.isEmpty(oldStartDate) || !oldStartDate.equalsIgnoreCase(startDate)) {
			setDirtyBit(true).commit();
		}
		setStringPref("weight_goal_start_date", startDate);
		return this;
	}

	public AppPreferences setWeightGoalTargetDate(String targetDate) {
		String oldTargetDate = getWeightGoalTargetDate();
		// Same rule as setWeightGoalStartDate, applied to the end-date key.
		if (BaseUtils.isEmpty(oldTargetDate) || !oldTargetDate.equalsIgnoreCase(targetDate)) {
			setDirtyBit(true).commit();
		}
		setStringPref("weight_goal_end_date", targetDate);
		return this;
	}

	public AppPreferences setWeightUnit(WeightUnit unit) {
		// Same dirty-check-then-stage pattern as setDistanceUnit.
		int currentUnit = prefs().getInt("weight_unit", -1);
		if (currentUnit == -1 || currentUnit != unit.ordinal()) {
			setDirtyBit(true).commit();
		}
		return setIntPref("weight_unit", unit.ordinal());
	}

	public void unregisterOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
		prefs().unregisterOnSharedPreferenceChangeListener(listener);
		nonPiiPrefs().unregisterOnSharedPreferenceChangeListener(listener);
	}
}
