// Stand-in for SnappyDB's DBFactory: the real library needs its native LevelDB library,
// which cannot load on the JVM (Robolectric). Opens the file-backed store in ./DB.java,
// kept in the app's files directory.
package com.snappydb;

import android.content.Context;

import java.io.File;

public class DBFactory {

    private DBFactory() {
    }

    public static DB open(Context context) throws SnappydbException {
        if (context == null) {
            throw new SnappydbException("context is null");
        }
        File filesDir = context.getFilesDir();
        if (filesDir == null) {
            throw new SnappydbException("no files directory");
        }
        return new DB(new File(filesDir, "snappydb"));
    }
}
