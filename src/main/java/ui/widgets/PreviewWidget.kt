package ui.widgets

import com.obvivio.base.events.BaseEvent

class PreviewWidget : BaseEvent() {

    companion object {
        /**
         * Creates a new instance and posts it on the event bus (what its siblings' execute() does);
         * nothing is returned.
         */
        fun preview() {
            PreviewWidget()
                .post()
        }
    }

}
