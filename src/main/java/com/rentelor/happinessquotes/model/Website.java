/*
 * Immutable entry in the visit list. WebsiteFragment compares nid against stored visits, parses
 * points as an integer when crediting the user, and opens link as a URI.
 */
package com.rentelor.happinessquotes.model;

public class Website {
    private final String nid;
    private final String title;
    private final String points;
    private final String image;
    private final String link;

    public Website(String nid, String title, String points, String image, String link) {
        this.nid = nid;
        this.title = title;
        this.points = points;
        this.image = image;
        this.link = link;
    }

    public String getNid() {
        return nid;
    }

    public String getTitle() {
        return title;
    }

    public String getPoints() {
        return points;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }
}
