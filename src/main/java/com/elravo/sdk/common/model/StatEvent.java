package com.elravo.sdk.common.model;

import java.util.HashMap;

/** One stat event: its category and action plus its string parameters. */
public class StatEvent extends HashMap<String, String> {
    public final String category;
    public final String action;

    public StatEvent(String category, String action) {
        this.category = category;
        this.action = action;
    }
}
