/*
 * Billing data carried on a Community: just an id and a name.
 */
package com.pelbetra.base.models.billing;

public class CommunitySetting {
    public String id;
    public String name;
}
