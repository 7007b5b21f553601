/*
 * The banner data that banners() returns; dismissBanner takes its id.
 */
package com.pelbetra.base.models;

public class FeedBanner {
    public String id;
    public String title;
    public String url;
}
