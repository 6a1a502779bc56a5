package app.res2

/**
 * Both ids are private and never read in this class; the annotation keys are their only outward
 * names.
 */
class ExpertSourceRequest internal constructor(
    @ed.c("expert_id") private var expertId: Int,
    @ed.c("source_id") private var sourceId: Int
)
