package com.torravia.ruin.model;

/**
 * One place as the region assets list it and as collected places are stored: Gson reads and
 * writes these fields by name. Latitude and longitude are kept as text.
 */
public class Marker_template {
    private String name;
    private String snippet;
    /**
     * Renaming a field changes its JSON key, and stored collected places would no longer read
     * back. py holds latitude, px longitude.
     */
    private String py;
    private String px;

    public Marker_template(String name, String snippet, String py, String px) {
        this.name = name;
        this.snippet = snippet;
        this.py = py;
        this.px = px;
    }

    public String getMarkerName() {
        return name;
    }

    public String getMarkerSnippet() {
        return snippet;
    }

    /** Latitude. */
    public String getPy() {
        return py;
    }

    /** Longitude. */
    public String getPx() {
        return px;
    }
}
