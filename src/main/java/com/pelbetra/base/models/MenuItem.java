package com.pelbetra.base.models;

/** A community-defined slide menu entry. */
public class MenuItem {
    public String translationKey;
    public String url;
    public boolean external;
}
