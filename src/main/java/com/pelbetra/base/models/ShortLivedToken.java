/*
 * The response body of shortLivedToken(), holding just the token string.
 */
package com.pelbetra.base.models;

public class ShortLivedToken {
    public String token;
}
