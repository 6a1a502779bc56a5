package app.food.di

import app.coach.call.CoachCallRepository
import expert.connect.state.ExpertConnectState
import app.featureflags2.FeatureFlagPreferences
import rtc.preference.RtcV3Preference
import rtc.preference.RtcV3Repository
import rtccall.RtcApiHolder
import rtccall.RtcRepository

/**
 * Builds the expert-connect repository together with its remote and local data sources.
 */
class FoodRepositoryProvider {

	/** Builds the expert-connect [ExpertConnectState] backed by the RTC data sources. */
	fun provideRepository(): ExpertConnectState = createRepository(
		RtcRepository(RtcApiHolder.service),
		RtcV3Repository(RtcV3Preference.instance),
	)

	/**
	 * The remote source wraps the RTC service and the local one wraps the RTC v3 preference;
	 * feature flags come from the shared preferences instance.
	 */
	private fun createRepository(
		remoteDataSource: RtcRepository,
		localDataSource: RtcV3Repository,
	): ExpertConnectState = CoachCallRepository(
		remoteDataSource = remoteDataSource,
		localDataSource = localDataSource,
		faPreference = FeatureFlagPreferences.instance,
	)
}
