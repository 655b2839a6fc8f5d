/*
 * A plain holder for a hot patch's download location and number. It is filled through the
 * two-argument constructor, or through the setters after the empty one, and has no logic of its
 * own.
 */
package com.belrario.optionalexam.bugfix;

/**
 * A hot patch offered by the version check.
 */
public class Patch {
    private String patchUrl;
    private int patchCode;

    public Patch() {
    }

    public Patch(String patchUrl, int patchCode) {
        this.patchUrl = patchUrl;
        this.patchCode = patchCode;
    }

    public String getPatchUrl() {
        return patchUrl;
    }

    public void setPatchUrl(String patchUrl) {
        this.patchUrl = patchUrl;
    }

    public int getPatchCode() {
        return patchCode;
    }

    public void setPatchCode(int patchCode) {
        this.patchCode = patchCode;
    }
}
