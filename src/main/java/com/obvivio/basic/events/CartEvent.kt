package com.obvivio.basic.events

/** Posted on the event bus when the shop cart changed elsewhere; the cart screen then syncs with the stored cart. */
class CartEvent
