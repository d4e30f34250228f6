package com.telsario.boxrd.event;

public class Events {

    /** A chapter read at a position of the reading history. */
    public static class ReadUpdateEvent {
        public int position;
        public String chapterCode;

        public ReadUpdateEvent(int position, String chapterCode) {
            this.position = position;
            this.chapterCode = chapterCode;
        }
    }
}
