package tech.oom.library.keyBoard;

/**
 * Stand-in for the piano library's Key, which is not served anywhere reachable: one key of
 * PianoKeyBoard, handed to its KeyListener.
 */
public class Key {
    final int position;
    final String name;

    Key(int position, String name) {
        this.position = position;
        this.name = name;
    }
}
