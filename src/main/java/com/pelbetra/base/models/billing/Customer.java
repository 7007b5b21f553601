/*
 * The billing customer attached to a Community: an id and a name.
 */
package com.pelbetra.base.models.billing;

public class Customer {
    public String id;
    public String name;
}
