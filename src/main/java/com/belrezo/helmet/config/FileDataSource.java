/*
 * Pairs a display name with a File. Each openStream call builds a new FileInputStream that the
 * class does not keep, so closing it is up to the caller; an unopenable file throws
 * FileNotFoundException.
 */
package com.belrezo.helmet.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public final class FileDataSource implements DataSource {

    private final String name;
    private final File file;

    public String getName() {
        return this.name;
    }

    public FileDataSource(String name, File file) {
        this.name = name;
        this.file = file;
    }

    public InputStream openStream() throws FileNotFoundException{
        return new FileInputStream(this.file);
    }

}
