/*
 * Stand-in for Stream Chat's poll configuration (io.getstream.chat.android.models.PollConfig), which no registry
 * here serves: the poll the creation dialog hands back. No member of it is read by this app's callers; not the
 * maker's code.
 */
package io.getstream.chat.android.models

class PollConfig
