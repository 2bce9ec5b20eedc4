package com.elravo.sdk.business.engine;

/** The show step of the pipeline (not started by the engine itself). */
public class ShowProcessor {
}
