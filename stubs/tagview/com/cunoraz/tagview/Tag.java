/*
 * Stand-in for com.cunoraz.tagview (not served by any registry here): one tag of a TagView.
 * Only the members the app uses.
 */
package com.cunoraz.tagview;

public class Tag {
    public int id;
    public String text;
    public float radius;
    public int tagTextColor;
    public int layoutColor;
    public int layoutColorPress;

    public Tag(String text) {
        this.text = text;
    }
}
