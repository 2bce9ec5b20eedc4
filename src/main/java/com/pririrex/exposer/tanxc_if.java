package com.pririrex.exposer;

/**
 * Callback handed to an ExposerMonitor with each monitor-link report.
 */
public interface tanxc_if {
}
