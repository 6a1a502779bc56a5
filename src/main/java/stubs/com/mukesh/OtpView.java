/*
 * Stand-in for the OtpView library (com.mukesh:otpview), which no registry here serves.
 * A small working replacement with only the members the app calls (HmeOtpView and the OTP
 * screens), written from its callers: a single-line number field that holds at most itemCount
 * digits and tells its listener once that many have been typed.
 */
package com.mukesh;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class OtpView extends AppCompatEditText {

    /** Called with the full code once the field holds itemCount characters. */
    public interface OnOtpCompletionListener {
        void onOtpCompleted(String otp);
    }

    private int itemCount = 4;
    private OnOtpCompletionListener otpCompletionListener;

    public OtpView(Context context) {
        this(context, null);
    }

    public OtpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        applyLength();
    }

    public void setItemCount(int count) {
        itemCount = count;
        applyLength();
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setOtpCompletionListener(OnOtpCompletionListener listener) {
        otpCompletionListener = listener;
    }

    private void applyLength() {
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(itemCount)});
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (otpCompletionListener != null && text != null && text.length() == itemCount) {
            otpCompletionListener.onOtpCompleted(text.toString());
        }
    }
}
