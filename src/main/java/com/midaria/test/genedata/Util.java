/*
 * Loads a properties file through the system class loader, adding the .properties suffix if
 * absent, so tabledata becomes tabledata.properties.
 */
package com.midaria.test.genedata;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class Util {

    public static Properties getProperties(String name) throws IOException {
        if (!name.endsWith(".properties"))
            name += ".properties";
        Properties p = new Properties();
        try (InputStream in = ClassLoader.getSystemResourceAsStream(name)) {
            p.load(in);
        }
        return p;
    }

}
