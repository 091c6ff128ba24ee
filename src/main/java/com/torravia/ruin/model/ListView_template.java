package com.torravia.ruin.model;

/**
 * A row of the place list: the place's name, its snippet and its distance in kilometres.
 */
public class ListView_template {
    private final String name;
    private final String snippet;
    private final float distance;

    /**
     * The place list orders these rows by distance, nearest first.
     */
    public ListView_template(String name, String snippet, float distance) {
        this.name = name;
        this.snippet = snippet;
        this.distance = distance;
    }

    public String getName() {
        return name;
    }

    public String getSnippet() {
        return snippet;
    }

    /**
     * Kilometres, as the row's text shows it, e.g. "0.5 km".
     */
    public float getdistance() {
        return distance;
    }
}
