package aifood

/** Settings of the AI food suggestions, bound for Koin by the app module. */
interface AiFoodSuggestionConfig
