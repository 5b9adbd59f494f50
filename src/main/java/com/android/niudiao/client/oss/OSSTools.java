package com.android.niudiao.client.oss;

import java.util.UUID;

/**
 * Names for uploaded objects.
 */
public class OSSTools {

    /**
     * A new unique name ending in suffix, for example "3f2a...9c.jpeg".
     */
    public static String generateObjectKey(String suffix) {
        return UUID.randomUUID().toString().replace("-", "") + suffix;
    }

    /**
     * A new unique name prefixed with the kind of file, for example "102_3f2a...9c".
     */
    public static String generateObjectKey(int type) {
        return type + "_" + generateObjectKey("");
    }
}
