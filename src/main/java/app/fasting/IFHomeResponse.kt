package app.fasting

import ed.c

/**
 * Sections list is nullable, so callers must handle a missing list.
 */
data class IFHomeResponse(
    @c("sections") val sections: List<SectionResponse>?
)
