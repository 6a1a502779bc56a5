package app.analytics.persistence

/**
 * The "beta_user_config" part of the app config response, kept by BaseHmePref as JSON.
 */
class BetaUserConfig
