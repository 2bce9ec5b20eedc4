package com.elravo.apm.model;

/** Timed spans of a request; {@link #type} names the span in the tracker. */
public enum CtType {
    loadToLoaded("load_to_loaded");

    public final String type;

    CtType(String type) {
        this.type = type;
    }
}
