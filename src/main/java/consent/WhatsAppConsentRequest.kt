package consent

/**
 * Body of the WhatsApp consent post (SnapApi.postWhatsAppConsent). Nothing in the app builds one
 * yet, so it carries no fields.
 */
class WhatsAppConsentRequest
