package com.obvivio.auth

import app.schedule.ApiError

/**
 * Adds nothing to ApiError; used only as a distinct type.
 */
internal class AuthSecondaryBase : ApiError()
