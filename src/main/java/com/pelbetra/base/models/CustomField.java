package com.pelbetra.base.models;

/** A profile field the community defines; members' values are stored under its store key. */
public class CustomField {
    private String storeKey;
    private String label;

    public String getStoreKey() { return storeKey; }
    public String getLabel() { return label; }
}
