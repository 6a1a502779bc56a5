package settingsdomain

/** The settings screen's actions, bound for Koin by the app module. */
interface SettingsContract
