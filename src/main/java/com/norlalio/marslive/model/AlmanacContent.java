/*
 * Pairs an image address with the caption shown for it; the no-argument constructor leaves both
 * fields null.
 */
package com.norlalio.marslive.model;

public class AlmanacContent {

    public String picturename;
    public String details;
    public AlmanacContent(String picturename, String details) {
        this.picturename = picturename;
        this.details = details;

    }
    public AlmanacContent(){

    }
}
