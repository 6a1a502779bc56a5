package analytics

/**
 * Body of the DIY analytics post (dashboard/diy/analytics/); no caller builds it yet.
 */
class AnalyticsBody
