package appdelegates

import aifood.AiFoodSuggestionConfig

/** The app's AI food suggestion settings. */
class AiFoodSuggestionConfigImpl : AiFoodSuggestionConfig
