/*
 * Holds one paragraph as a start and end position pair, together with its content both as raw
 * bytes and as a string. Every field is set and read through plain accessors, and nothing here
 * keeps the two content forms in step.
 */
package com.telsario.reader.model;

/**
 * 段落
 *
 */
public class Paragraph {
    private int paragraphSP;
    private int paragraphEP;
    private byte[] paragraphByte;
    private String paragraphStr;

    public void setParagraphByte(byte[] content) {
        this.paragraphByte = content;
    }

    public byte[] getParagraphByte() {
        return this.paragraphByte;
    }

    public void setParagraphStr(String content) {
        this.paragraphStr = content;
    }

    public String getParagraphStr() {
        return this.paragraphStr;
    }

    public void setParagraphSP(int sp) {
        this.paragraphSP = sp;
    }

    public void setParagraphEP(int ep) {
        this.paragraphEP = ep;
    }

    public int getParagraphSP() {
        return this.paragraphSP;
    }

    public int getParagraphEP() {
        return this.paragraphEP;
    }
}
