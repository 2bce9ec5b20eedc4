/*
 * Plain holder for the outcome of one download; SUCCESS, FAILED and RETRY are the codes defined
 * for type.
 */
package com.elravo.sdk.business.download;

/**
 * Download task result entity
 */
public class DownloadResult {

    public static final int SUCCESS = 1;
    public static final int FAILED = 0;
    public static final int RETRY = 2;

    public int type;
    public String url;
    public String message;
    public String detail;
    public long timeCost;
    public int errorCode;

}
