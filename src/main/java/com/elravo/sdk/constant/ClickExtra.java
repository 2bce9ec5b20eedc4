package com.elravo.sdk.constant;

/** Where and how an ad was clicked. */
public class ClickExtra {
}
