/*
 * Stores Java-serialized values under the app's internal cache folder "ACache", with one file per
 * key named after the key's hashCode. put writes a value with an ObjectOutputStream, getAsObject
 * reads it back and remove deletes the file. All three methods synchronize on the instance, so
 * calls on one ACache run one at a time, but separate objects returned by get do not share that
 * lock.
 */
package com.android.niudiao.client.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A disk cache of Serializable values (Strings included) in the app's cache folder, one file per
 * key.
 */
public class ACache {
    private final File dir;

    /**
     * mkdirs runs here and again in put, so a folder deleted after construction is made again
     * before the next write.
     */
    private ACache(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    public static ACache get(Context context) {
        // Each call builds a new ACache over the same folder; the application context is used only
        // to find the cache directory.
        return new ACache(new File(context.getApplicationContext().getCacheDir(), "ACache"));
    }

    private File file(String key) {
        return new File(dir, String.valueOf(key.hashCode()));
    }

    public synchronized void put(String key, Serializable value) {
        ObjectOutputStream out = null;
        try {
            dir.mkdirs();
            out = new ObjectOutputStream(new FileOutputStream(file(key)));
            out.writeObject(value);
        } catch (Exception e) {
            e.printStackTrace();
            // A failed write can leave a partial file, so deleting it makes getAsObject find
            // nothing instead of a truncated entry.
            file(key).delete();
        } finally {
            IOUtils.closeQuietly(out);
        }
    }

    /**
     * The value stored under key, or null when there is none or it cannot be read back.
     */
    public synchronized Object getAsObject(String key) {
        File f = file(key);
        // A missing file returns null at once, without opening any stream.
        if (!f.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        FileInputStream fileIn = null;
        try {
            fileIn = new FileInputStream(f);
            in = new ObjectInputStream(fileIn);
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // fileIn is also closed on its own, because the ObjectInputStream constructor can
            // throw before in is assigned.
            IOUtils.closeQuietly(in);
            IOUtils.closeQuietly(fileIn);
        }
    }

    public synchronized boolean remove(String key) {
        return file(key).delete();
    }
}
