/*
 * Plain holder for one share target: a type key plus two Android resource ids, one for the
 * description text and one for the icon. All values are set through setters.
 */
package com.telsario.boxrd.model.bean;

/**
 * One share target: its type key, description string and icon.
 */
public class ShareBean {
    private String type;
    /**
     * Both resource ids stay 0 until they are set.
     */
    private int describeResource;
    private int iconResource;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getDescribeResource() {
        return describeResource;
    }

    public void setDescribeResource(int describeResource) {
        this.describeResource = describeResource;
    }

    public int getIconResource() {
        return iconResource;
    }

    public void setIconResource(int iconResource) {
        this.iconResource = iconResource;
    }
}
