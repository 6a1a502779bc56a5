package com.obvivio.basic.activities;

import android.content.DialogInterface;
import android.widget.EditText;

/** The pledge-or-pay screen's phone number prompt, confirmed: the number typed starts the payment. */
class PhoneNumberConfirmListener implements DialogInterface.OnClickListener {

    private final PledgeOrPayActivity screen;
    private final EditText input;

    PhoneNumberConfirmListener(PledgeOrPayActivity screen, EditText input) {
        this.screen = screen;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        screen.pledgeTitle = input.getText().toString();
        screen.startPayment();
    }
}
