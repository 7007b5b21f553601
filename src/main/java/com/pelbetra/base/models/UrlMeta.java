package com.pelbetra.base.models;

/** What a linked web address in a text points to. */
public class UrlMeta {
    public final String url;

    public UrlMeta(String url) {
        this.url = url;
    }
}
