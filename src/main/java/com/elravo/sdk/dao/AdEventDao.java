package com.elravo.sdk.dao;

import com.elravo.sdk.db.AdEventEntity;

import java.util.ArrayList;
import java.util.List;

/** The local ad event log (the latest 500 events). */
public final class AdEventDao {
    private static final int MAX = 500;
    private final List<AdEventEntity> events = new ArrayList<>();

    private AdEventDao() {
    }

    public static AdEventDao getInstance() {
        return Holder.INSTANCE;
    }

    public synchronized void insert(AdEventEntity entity) {
        events.add(entity);
        if (events.size() > MAX) {
            events.remove(0);
        }
    }

    private static final class Holder {
        private static final AdEventDao INSTANCE = new AdEventDao();
    }
}
