package com.obvivio.basic.settings

import settingsdomain.SettingsContract

/** The app's settings actions. */
class SettingsInteractor : SettingsContract
