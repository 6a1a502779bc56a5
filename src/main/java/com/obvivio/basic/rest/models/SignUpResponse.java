/*
 * Parsed reply to a sign-up call, holding verification state, tokens, the next step, UI options, a
 * disclaimer link and nested onboarding objectives. Every field has a getter and setter. Beside a
 * full constructor there is a bitmask constructor that swaps chosen arguments for defaults, and
 * the no-argument constructor uses it to start every field at its default.
 */
package com.obvivio.basic.rest.models;

import com.google.gson.annotations.SerializedName;
import com.obvivio.basic.models.ObjectiveResponse;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SignUpResponse {

	@SerializedName("is_verified")
	private boolean is_verified;

	@SerializedName("firebase_access_token")
	private String firebaseAccessToken;

	@SerializedName("mm_pledge_count")
	private int mmPledgeCount;

	@SerializedName("show_ibg_option")
	private boolean isShowIbgOption;

	@SerializedName("next")
	private String next;

	@SerializedName("exit_confirmation")
	private String exitConfirmation;

	@SerializedName("apikey")
	private String apikey;

	@SerializedName("install_id")
	private String installId;

	@SerializedName("_config")
	private Config config;

	@SerializedName("disclaimer")
	private String disclaimerUrl;

	public final boolean is_verified() {
		return is_verified;
	}

	public final void set_verified(boolean is_verified) {
		this.is_verified = is_verified;
	}

	public final String getFirebaseAccessToken() {
		return this.firebaseAccessToken;
	}

	public final void setFirebaseAccessToken(String firebaseAccessToken) {
		this.firebaseAccessToken = firebaseAccessToken;
	}

	public final int getMmPledgeCount() {
		return this.mmPledgeCount;
	}

	public final void setMmPledgeCount(int mmPledgeCount) {
		this.mmPledgeCount = mmPledgeCount;
	}

	public final boolean isShowIbgOption() {
		return this.isShowIbgOption;
	}

		public final void setShowIbgOption(boolean isShowIbgOption) {
			this.isShowIbgOption = isShowIbgOption;
		}

	public final String getNext() {
		return this.next;
	}

	public final void setNext(String next) {
		this.next = next;
	}

	public final String getExitConfirmation() {
		return this.exitConfirmation;
	}

	public final void setExitConfirmation(String exitConfirmation) {
		this.exitConfirmation = exitConfirmation;
	}

	public final String getApikey() {
		return this.apikey;
	}

	public final void setApikey(String apikey) {
		this.apikey = apikey;
	}

	public final String getInstallId() {
		return this.installId;
	}

	public final void setInstallId(String installId) {
		this.installId = installId;
	}

	public final SignUpResponse.Config getConfig() {
		return this.config;
	}

	public final void setConfig(SignUpResponse.Config config) {
		this.config = config;
	}

	public final String getDisclaimerUrl() {
		return this.disclaimerUrl;
	}

	public final void setDisclaimerUrl(String disclaimerUrl) {
		this.disclaimerUrl = disclaimerUrl;
	}

	public SignUpResponse(boolean isVerified, String firebaseAccessToken, int mmPledgeCount, boolean isShowIbgOption, String next, String exitConfirmation, String apikey, String installId, SignUpResponse.Config config, String disclaimerUrl) {
		super();
		this.is_verified = isVerified;
		this.firebaseAccessToken = firebaseAccessToken;
		this.mmPledgeCount = mmPledgeCount;
		this.isShowIbgOption = isShowIbgOption;
		this.next = next;
		this.exitConfirmation = exitConfirmation;
		this.apikey = apikey;
		this.installId = installId;
		this.config = config;
		this.disclaimerUrl = disclaimerUrl;
	}

	// Default-arguments constructor: each set bit in mask replaces the matching argument with its default value.
	public SignUpResponse(boolean isVerified, String firebaseAccessToken, int mmPledgeCount, boolean isShowIbgOption, String next, String exitConfirmation, String apikey, String installId, SignUpResponse.Config config, String disclaimerUrl, int mask, DefaultConstructorMarker marker) {
		// Bit k (1, 2, 4 … 512) selects the k-th argument; mask 5 (bits 1 and 4) gives isVerified
		// false and mmPledgeCount 0, with the rest passed through. Note the defaults differ:
		// token, exit text and disclaimer become "", while next, apikey, installId and config
		// become null.
		this((mask & 1) != 0 ? false : isVerified,
				(mask & 2) != 0 ? "" : firebaseAccessToken,
				(mask & 4) != 0 ? 0 : mmPledgeCount,
				(mask & 8) == 0 ? isShowIbgOption : false,
				(mask & 16) != 0 ? (String) null : next,
				(mask & 32) != 0 ? "" : exitConfirmation,
				(mask & 64) != 0 ? (String) null : apikey,
				(mask & 128) != 0 ? (String) null : installId,
				(mask & 256) != 0 ? (SignUpResponse.Config) null : config,
				(mask & 512) != 0 ? "" : disclaimerUrl);
	}

	public SignUpResponse() {
		// 1023 sets all ten bits, so every field gets its default: false, "", 0, false, null, "",
		// null, null, null, "".
		this(false, (String)null, 0, false, (String)null, (String)null, (String)null, (String)null, (SignUpResponse.Config)null, (String)null, 1023, (DefaultConstructorMarker)null);
	}

	/**
	 * Non-static, so each instance is tied to an enclosing SignUpResponse.
	 */
	public final class Config {
		@SerializedName("onboarding_objectives")
		private List<? extends ObjectiveResponse.Objective> objectiveList;

		public Config(List<? extends ObjectiveResponse.Objective> objectives) {
			this.objectiveList = objectives;
		}

		public Config(List objectives, int mask, DefaultConstructorMarker marker) {
			// Bit 1 of the mask replaces the objectives list with null.
			this((mask & 1) != 0 ? (List) null : objectives);
		}

		public final List<ObjectiveResponse.Objective> getObjectiveList() {
			// An unchecked cast of the stored wildcard list; the same list object is returned.
			return (List<ObjectiveResponse.Objective>)this.objectiveList;
		}

		public final void setObjectiveList(List<? extends ObjectiveResponse.Objective> objectiveList) {
			this.objectiveList = objectiveList;
		}
	}
}
