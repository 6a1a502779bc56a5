package ui.widgets

import app.schedule.ApiError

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
