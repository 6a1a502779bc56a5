package app.cgm.data

/**
 * The glucose scores of a day as the server sends them; nothing in the app reads their fields yet.
 */
class GlucoseScore
