package search

/** Search that feature code hands to the app, bound for Koin by the app module. */
interface SearchDelegate
