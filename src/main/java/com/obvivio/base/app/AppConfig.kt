package com.obvivio.base.app

import environment.AppEnvironment

/**
 * The kind of build that is running. This tree builds one flavour, so a prod build is a release
 * (non-debuggable) build and a debug build is a debuggable one.
 */
object AppConfig {

    @JvmStatic
    fun isDebugBuild(): Boolean = AppEnvironment.isDebug()

    @JvmStatic
    fun isReleaseBuild(): Boolean = AppEnvironment.isReleaseBuild()

    @JvmStatic
    fun isProdBuild(): Boolean = AppEnvironment.isReleaseBuild()

    /** The object itself, for callers that reach the build settings as a singleton. */
    @JvmStatic
    fun getInstance(): AppConfig = this

    /** The toolbar's overflow menu shows in debug builds only. */
    fun isOverflowMenuEnabled(): Boolean = isDebugBuild()
}
