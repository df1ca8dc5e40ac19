package modules

typealias AnalyticsHelper = analytics.AnalyticsHelper
