/*
 * Wraps a Stream Chat audio recording attachments group view so it can be passed where a
 * ViewInjector is expected. The view is held in a public final field that the constructor sets
 * once.
 */
package chat.audio;

import audio.playback.ViewInjector;

import io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.AudioRecordingAttachmentsGroupView;

public final class AudioAttachmentsGroupViewInjector implements ViewInjector {

    public final AudioRecordingAttachmentsGroupView attachmentsGroupView;

    public AudioAttachmentsGroupViewInjector(AudioRecordingAttachmentsGroupView attachmentsGroupView) {
        this.attachmentsGroupView = attachmentsGroupView;
    }
}
