/*
 * A text span that hands the group member it was built with to an optional listener when tapped,
 * and draws its text without an underline.
 */
package com.obvivio.basic.helpers;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.obvivio.basic.models.GroupMemberInfo;

public class ClickableMemberSpan extends ClickableSpan {
    private final GroupMemberInfo member;
    private final OnMemberClickListener listener;

    public ClickableMemberSpan(GroupMemberInfo member, OnMemberClickListener listener) {
        this.listener = listener;
        this.member = member;
    }

    @Override
    public void onClick(View widget) {
        // A null listener makes the tap do nothing.
        if (listener != null) {
            listener.onMemberClick(member);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Super is not called, so the default link colour is skipped and the text keeps its
        // surrounding paint.
        ds.setUnderlineText(false);
    }

    public interface OnMemberClickListener {
        void onMemberClick(GroupMemberInfo member);
    }
}
