package handwashapi

/**
 * The backend's answer to a hand wash log sync (written from its callers; no member of it is read).
 */
class HandWashSyncResponse
