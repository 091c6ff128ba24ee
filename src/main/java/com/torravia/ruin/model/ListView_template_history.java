package com.torravia.ruin.model;

/**
 * A row of the collected places: the place's name, the companion's line and its level.
 */
public class ListView_template_history {
    private final String name;
    private final String snippet;
    private final int level;

    /**
     * The level picks the companion picture. Levels step in bands, e.g. the 100th collected place
     * is level 32 and the 101st is level 33.
     */
    public ListView_template_history(String name, String snippet, int level) {
        this.name = name;
        this.snippet = snippet;
        this.level = level;
    }

    public String getName() {
        return name;
    }

    public String getSnippet() {
        return snippet;
    }

    public int getLevel() {
        return level;
    }
}
