package com.pelbetra.base.models;

import java.io.File;

/** A media file row of the create screen. */
public class CreateItem {
    public final File file;

    public CreateItem(File file) {
        this.file = file;
    }
}
