/*
 * Named source whose openStream returns an InputStream or throws FileNotFoundException.
 */
package com.belrezo.helmet.config;

import java.io.FileNotFoundException;
import java.io.InputStream;

public interface DataSource {

    String getName();

    InputStream openStream() throws FileNotFoundException;

}
