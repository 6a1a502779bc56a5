package dashboard

/**
 * The dashboard override that onboarding hands to a returning user, stored as JSON under
 * "ob_dashboard_override_data"; its URL is kept beside it under "ob_dashboard_override_url".
 */
class ObDashboardOverrideData
