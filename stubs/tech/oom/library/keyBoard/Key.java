/*
 * Holds only a key's note name.
 */
package tech.oom.library.keyBoard;

/**
 * Stand-in for the piano library's Key, which is not served anywhere reachable: one key of
 * PianoKeyBoard, handed to its KeyListener.
 */
public class Key {
    final String name;

    Key(String name) {
        this.name = name;
    }
}
