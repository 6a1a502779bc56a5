/*
 * A BaseEvent subclass with no fields or overrides, so it carries no data.
 */
package com.obvivio.basic.ria_daily_reports.data.events

import com.obvivio.base.events.BaseEvent

class DailyReportsDateChangedEvent : BaseEvent()
