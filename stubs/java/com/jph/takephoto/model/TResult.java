/*
 * Stand-in for TakePhoto's TResult (not the real library): the images a pick gave.
 */
package com.jph.takephoto.model;

import java.util.ArrayList;

public class TResult {

    private final ArrayList<TImage> images;

    public TResult(ArrayList<TImage> images) {
        this.images = images;
    }

    public ArrayList<TImage> getImages() {
        return images;
    }

    @Override
    public String toString() {
        return "TResult{images=" + images + "}";
    }
}
