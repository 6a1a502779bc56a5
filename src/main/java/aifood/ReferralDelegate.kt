package aifood

/** Referral actions that the AI food screens hand to the app, bound for Koin by the app module. */
interface ReferralDelegate
