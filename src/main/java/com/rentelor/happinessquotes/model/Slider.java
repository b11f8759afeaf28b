/*
 * Holds a slide's cid, image and name, fixed at construction; only the image is read, to build its
 * address.
 */
package com.rentelor.happinessquotes.model;

public class Slider {
    private final String cid;
    private final String image;
    private final String name;

    public Slider(String cid, String image, String name) {
        this.cid = cid;
        this.image = image;
        this.name = name;
    }

    public String getImage() {
        return image;
    }
}
