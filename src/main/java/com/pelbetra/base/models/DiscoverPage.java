/*
 * Plain data holder for a discover page: an id and a name.
 */
package com.pelbetra.base.models;

public class DiscoverPage {
    public String id;
    public String name;
}
