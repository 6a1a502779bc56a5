package apputils

import search.SearchDelegate

/** The app's search delegate; one shared object. */
object SearchHelper : SearchDelegate
