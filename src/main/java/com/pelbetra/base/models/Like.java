/*
 * Plain data holder: a like's id and its user.
 */
package com.pelbetra.base.models;

public class Like {
    public String id;
    public User user;
}
