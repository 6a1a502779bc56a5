package com.obvivio.basic.quickLaunch.data.database

/**
 * The type converters QuickItemDB names; PostItem's columns are plain numbers and a flag, so none is
 * needed yet.
 */
class TypeConverter
