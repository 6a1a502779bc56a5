package ui.widgets

import com.obvivio.base.events.BaseEvent as ApiError

class PreviewWidget : ApiError() {

    companion object {
        /**
         * Creates a new instance and runs execute() on it; nothing is returned.
         */
        fun preview() {
            PreviewWidget()
                .execute()
        }
    }

}
