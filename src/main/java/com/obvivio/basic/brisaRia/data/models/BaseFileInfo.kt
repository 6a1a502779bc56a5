/*
 * Empty abstract supertype; DownloadDataInfo extends it as a file info model.
 */
package com.obvivio.basic.brisaRia.data.models

abstract class BaseFileInfo
