package profilemodel

import app.welrinex.WelriNexModel

/** The coach profile the server answers with is the WelriNex model (its sections and their order). */
typealias CoachProfileResponse = WelriNexModel
