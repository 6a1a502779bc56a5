package app.onboarding6

/**
 * The "extras" object of a flow option; nothing in the app reads its fields.
 */
class OptionExtras
