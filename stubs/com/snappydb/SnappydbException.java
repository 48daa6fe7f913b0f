// Stand-in for SnappyDB's SnappydbException: the real library needs its native LevelDB
// library, which cannot load on the JVM (Robolectric), so this project ships a small
// pure-Java replacement.
package com.snappydb;

public class SnappydbException extends Exception {

    private static final long serialVersionUID = 1L;

    public SnappydbException(String message) {
        super(message);
    }

    public SnappydbException(String message, Throwable cause) {
        super(message, cause);
    }
}
