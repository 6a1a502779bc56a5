/*
 * Pairs a language name with its TTS, STT and translation tags.
 */
package com.obvivio.basic.assistant.model

class LanguageOption(val name: String, private val ttsTag: String, val sttTag: String, private val translationTag: String)
