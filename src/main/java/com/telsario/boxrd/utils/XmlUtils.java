/*
 * Stores small string maps as Java Properties XML files in a given directory. readXml returns only
 * the requested keys that the file contains, and returns an empty map when the file is absent or
 * cannot be read. writeXml rewrites the whole file with the map's non-null entries.
 */
package com.telsario.boxrd.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Small key-value files in XML.
 */
public class XmlUtils {

    /** The values of keys found in dir/fileName; empty when the file is missing or unreadable. */
    public static Map<String, String> readXml(String dir, String fileName, String[] keys) {
        Map<String, String> values = new HashMap<>();
        File file = new File(dir, fileName);
        if (!file.exists()) {
            return values;
        }
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            // For malformed XML, loadFromXML throws InvalidPropertiesFormatException, which is an
            // IOException, so that case also ends in an empty map.
            properties.loadFromXML(in);
        } catch (IOException e) {
            return values;
        }
        // Keys missing from the file are left out of the result, so get returns null for them.
        for (String key : keys) {
            if (properties.containsKey(key)) {
                values.put(key, properties.getProperty(key));
            }
        }
        return values;
    }

    /** Writes the map to dir/fileName, leaving out null values. */
    public static void writeXml(String dir, String fileName, Map<String, String> values) {
        Properties properties = new Properties();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            // Properties is a Hashtable, which throws NullPointerException on null keys or values,
            // so those entries are skipped.
            if (entry.getKey() != null && entry.getValue() != null) {
                properties.setProperty(entry.getKey(), entry.getValue());
            }
        }
        File folder = new File(dir);
        // The result of mkdirs is ignored. If the folder cannot be created, opening the stream
        // below fails and the error is only printed.
        folder.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(folder, fileName))) {
            // The file is written from scratch, so any key not in values is gone afterwards. A
            // null comment writes no comment element.
            properties.storeToXML(out, null, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The external storage root, without a trailing separator. */
    public static String getRootDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
