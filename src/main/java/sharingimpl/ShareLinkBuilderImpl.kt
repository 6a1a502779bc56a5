package sharingimpl

import sharing.ShareLinkBuilder

/** The app's share link builder; one shared object. */
object ShareLinkBuilderImpl : ShareLinkBuilder
