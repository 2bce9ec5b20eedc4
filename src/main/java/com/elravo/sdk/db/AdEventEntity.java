package com.elravo.sdk.db;

/** One ad event row: ad_send, ad_show or user_click of an ad of a slot. */
public class AdEventEntity {
    public final String slotKey;
    public final String event;
    public final String pid;
    public final String title;
    public final String description;
    public final long time = System.currentTimeMillis();

    public AdEventEntity(String slotKey, String event, String pid, String title, String description) {
        this.slotKey = slotKey;
        this.event = event;
        this.pid = pid;
        this.title = title;
        this.description = description;
    }
}
