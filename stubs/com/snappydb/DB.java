// Stand-in for SnappyDB's DB: the real library needs its native LevelDB library, which
// cannot load on the JVM (Robolectric). This one keeps every key and value in one file,
// "store.ser" in the given directory: a java.io ObjectOutputStream holding a
// HashMap<String, Serializable>. Every call reads the file again and every put/del writes
// the whole file (through a temporary file and a rename), so any number of handles may be
// open at once, and a handle that is never closed does no harm.
package com.snappydb;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Array;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DB {

    // One lock for all handles in the process, so a read never sees a half-written file.
    private static final Object LOCK = new Object();

    // LevelDB orders keys by their bytes, compared unsigned.
    private static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            byte[] x = a.getBytes(StandardCharsets.UTF_8);
            byte[] y = b.getBytes(StandardCharsets.UTF_8);
            int n = Math.min(x.length, y.length);
            for (int i = 0; i < n; i++) {
                int d = (x[i] & 0xff) - (y[i] & 0xff);
                if (d != 0) {
                    return d;
                }
            }
            return x.length - y.length;
        }
    };

    private final File dir;
    private final File file;
    private boolean closed;

    DB(File dir) throws SnappydbException {
        this.dir = dir;
        this.file = new File(dir, "store.ser");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new SnappydbException("cannot create " + dir);
        }
    }

    public String get(String key) throws SnappydbException {
        Object value = getValue(key);
        if (!(value instanceof String)) {
            throw new SnappydbException("value of " + key + " is not a String");
        }
        return (String) value;
    }

    public void put(String key, String value) throws SnappydbException {
        putValue(key, value);
    }

    public void put(String key, Serializable value) throws SnappydbException {
        putValue(key, value);
    }

    @SuppressWarnings("unchecked")
    public <T extends Serializable> T[] getArray(String key, Class<T> className)
            throws SnappydbException {
        Object value = getValue(key);
        if (value == null || !value.getClass().isArray()) {
            throw new SnappydbException("value of " + key + " is not an array");
        }
        int length = Array.getLength(value);
        T[] result = (T[]) Array.newInstance(className, length);
        try {
            for (int i = 0; i < length; i++) {
                result[i] = className.cast(Array.get(value, i));
            }
        } catch (ClassCastException e) {
            throw new SnappydbException("value of " + key + " is not an array of "
                    + className.getName(), e);
        }
        return result;
    }

    public String[] findKeys(String prefix) throws SnappydbException {
        synchronized (LOCK) {
            checkOpen();
            List<String> keys = new ArrayList<>();
            for (String key : read().keySet()) {
                if (key.startsWith(prefix)) {
                    keys.add(key);
                }
            }
            Collections.sort(keys, KEY_ORDER);
            return keys.toArray(new String[0]);
        }
    }

    public boolean exists(String key) throws SnappydbException {
        synchronized (LOCK) {
            checkOpen();
            checkKey(key);
            return read().containsKey(key);
        }
    }

    public void del(String key) throws SnappydbException {
        synchronized (LOCK) {
            checkOpen();
            checkKey(key);
            Map<String, Serializable> map = read();
            if (map.remove(key) != null) {
                write(map);
            }
        }
    }

    public void close() throws SnappydbException {
        closed = true;
    }

    private Object getValue(String key) throws SnappydbException {
        synchronized (LOCK) {
            checkOpen();
            checkKey(key);
            Map<String, Serializable> map = read();
            if (!map.containsKey(key)) {
                throw new SnappydbException("key not found: " + key);
            }
            return map.get(key);
        }
    }

    private void putValue(String key, Serializable value) throws SnappydbException {
        synchronized (LOCK) {
            checkOpen();
            checkKey(key);
            if (value == null) {
                throw new SnappydbException("value of " + key + " is null");
            }
            Map<String, Serializable> map = read();
            map.put(key, value);
            write(map);
        }
    }

    private void checkOpen() throws SnappydbException {
        if (closed) {
            throw new SnappydbException("database is closed");
        }
    }

    private static void checkKey(String key) throws SnappydbException {
        if (key == null || key.isEmpty()) {
            throw new SnappydbException("key is null or empty");
        }
    }

    @SuppressWarnings("unchecked")
    private Map<String, Serializable> read() throws SnappydbException {
        if (!file.exists()) {
            return new HashMap<>();
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (HashMap<String, Serializable>) in.readObject();
        } catch (IOException | ClassNotFoundException | ClassCastException e) {
            throw new SnappydbException("cannot read " + file, e);
        }
    }

    private void write(Map<String, Serializable> map) throws SnappydbException {
        File tmp = new File(dir, "store.ser.tmp");
        // Values are written with Java serialization, so every object reachable from a stored
        // value must be Serializable or the write fails with "cannot write"; SnappyDB itself
        // stores values with Kryo rather than Java serialization.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(tmp))) {
            out.writeObject(new HashMap<>(map));
        } catch (IOException e) {
            throw new SnappydbException("cannot write " + tmp, e);
        }
        if (!tmp.renameTo(file)) {
            file.delete();
            if (!tmp.renameTo(file)) {
                throw new SnappydbException("cannot replace " + file);
            }
        }
    }
}
