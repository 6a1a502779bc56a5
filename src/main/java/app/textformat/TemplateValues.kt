package app.textformat

/**
 * Values for the placeholders of a text template, built by a TextFormatter (buildFormatter) and
 * handed back to it in formatText.
 */
abstract class TemplateValues
