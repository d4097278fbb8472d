package com.google.ads.consent;

/** Stand-in for Google's consent SDK, which no registry serves (see ConsentInformation). */
public enum DebugGeography {
    DEBUG_GEOGRAPHY_EEA, DEBUG_GEOGRAPHY_NOT_EEA
}
