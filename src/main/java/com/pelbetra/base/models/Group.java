/*
 * Group data read through getters. getColor parses colorHex and falls back to Color.GRAY when
 * parsing throws, for example on null or an unrecognised string.
 */
package com.pelbetra.base.models;

import android.graphics.Color;

/** A community group; `id` is a numeric string. */
public class Group {
    private String id;
    private String name;
    private MediaAsset icon;
    private int usersCount;
    private String colorHex;

    public String getId() { return id; }

    public String getName() { return name; }

    public MediaAsset getIcon() { return icon; }

    public int getUsersCount() { return usersCount; }

    public int getColor() {
        try {
            return Color.parseColor(colorHex);
        } catch (RuntimeException e) {
            return Color.GRAY;
        }
    }
}
