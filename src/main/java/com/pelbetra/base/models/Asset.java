package com.pelbetra.base.models;

/** A named community asset, such as the navigation bar image. */
public class Asset {
    public String standardResolution;
}
