package com.obvivio.basic.assistant.views.model

// a marker interface to contain any model which is a Card data
interface BaseVHData
