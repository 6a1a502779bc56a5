package nutrition2

import com.obvivio.base.events.BaseEvent

/**
 * Adds no members. It only marks this case as a distinct BaseEvent subtype.
 */
class TemplateRefreshAction: BaseEvent()
