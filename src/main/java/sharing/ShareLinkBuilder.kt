package sharing

/** Builds share links, bound for Koin by the app module. */
interface ShareLinkBuilder
