package com.elravo.sdk.service;

/** An atmosphere overlay loaded from a URL that the config gives. */
public class UrlAtmosphereService extends AtmosphereService {
    private final String url;

    public UrlAtmosphereService(String url) {
        this.url = url;
    }
}
