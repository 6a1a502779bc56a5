package ui

/**
 * Base of the helpers that build a questionnaire's option views (check boxes and radio buttons)
 * and read its question styles; the builders themselves live in the subclass's companion.
 */
open class OptionViewFactory
