/*
 * Collects every row of a cursor into a list of GroupMemberInfo. A cursor with no rows leaves the
 * list empty.
 */
package com.obvivio.basic.models;

import android.database.Cursor;

import com.obvivio.base.utils.DatabaseUtils2;

import java.util.ArrayList;

public class GroupMembers {

    public ArrayList<GroupMemberInfo> members = new ArrayList<>();

    public GroupMembers(Cursor cursor){

        if (DatabaseUtils2.hasRows(cursor)) {
            // Moving to the first row means every row is read, whatever the cursor's starting
            // position. The cursor is not closed here.
            if (cursor.moveToFirst()) {
                do {
                    GroupMemberInfo groupMemberInfo = new GroupMemberInfo(cursor);
                    members.add(groupMemberInfo);
                } while (cursor.moveToNext());
            }
        }
    }
}
