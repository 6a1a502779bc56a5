package com.obvivio.aifoodsuggestion

/** Retrofit service of the AI food suggestions; the app module creates it on the authorized adapter. */
interface AiFoodSuggestionApi
