package insightsdata

import app.insights.data.InsightsApi
import app.prefs.AppPreferences

/** Insights data over the insights service and the CGM preferences. */
class InsightsRepositoryImpl(
    private val insightsApi: InsightsApi,
    private val cgmPreferences: AppPreferences
)
