/*
 * Groups eight nested classes. Seven have no members, and Offset wraps one long that is set in the
 * constructor and read through a getter.
 */
package com.telsario.reader.marker;

public class Markers {
    public static class Flag {}

    public static class Tag {}

    public static class Mark {}

    public static class Token {}

    public static class Offset {
        private long offset;

        public Offset(long offset) {
            this.offset = offset;
        }

        public long getOffset() {
            return offset;
        }
    }

    public static class Ref {}

    public static class Box {}

    public static class Slot {}
}
