package com.obvivio.basic.locale

// Named list type used as the response body of the place search API
class PlaceSearchResults : ArrayList<PlaceSearchResult>()
