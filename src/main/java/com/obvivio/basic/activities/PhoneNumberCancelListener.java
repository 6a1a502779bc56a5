package com.obvivio.basic.activities;

import android.content.DialogInterface;
import android.widget.EditText;

/** The pledge-or-pay screen's phone number prompt, cancelled: closed, what was typed dropped. */
class PhoneNumberCancelListener implements DialogInterface.OnClickListener {

    private final PledgeOrPayActivity screen;
    private final EditText input;

    PhoneNumberCancelListener(PledgeOrPayActivity screen, EditText input) {
        this.screen = screen;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        input.setText(null);
        dialog.dismiss();
    }
}
