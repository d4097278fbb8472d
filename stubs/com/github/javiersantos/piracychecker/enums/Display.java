package com.github.javiersantos.piracychecker.enums;

/** Stand-in for the PiracyChecker library, which no registry serves (see PiracyChecker). */
public enum Display {
    ACTIVITY
}
