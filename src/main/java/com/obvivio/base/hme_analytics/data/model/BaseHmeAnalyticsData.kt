/*
 * Open, empty base type that analytics data models can extend.
 */
package com.obvivio.base.hme_analytics.data.model

open class BaseHmeAnalyticsData
