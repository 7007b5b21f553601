package com.pelbetra.base.models;

/** An uploaded image in the sizes the API serves; `square` is the one icons show. */
public class MediaAsset {
    public String square;
    public String original;
}
