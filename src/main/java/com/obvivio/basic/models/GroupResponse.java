/*
 * Holds a list of GroupV2 objects in the objects field, exposed through a getter and a setter.
 */
package com.obvivio.basic.models;

import java.util.ArrayList;

public class GroupResponse {

    ArrayList<GroupV2> objects;

    public ArrayList<GroupV2> getObjects() {
        return objects;
    }

    public void setObjects(ArrayList<GroupV2> objects) {
        this.objects = objects;
    }
}
