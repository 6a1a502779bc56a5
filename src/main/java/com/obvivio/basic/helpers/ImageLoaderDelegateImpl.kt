package com.obvivio.basic.helpers

import imageloading.ImageLoaderDelegate

/** The app's image loading delegate. */
class ImageLoaderDelegateImpl : ImageLoaderDelegate
