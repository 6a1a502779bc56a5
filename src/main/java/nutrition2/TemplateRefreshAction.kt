package nutrition2

import app.schedule.ApiError

/**
 * Adds no members. It only marks this case as a distinct ApiError subtype.
 */
class TemplateRefreshAction: ApiError()
