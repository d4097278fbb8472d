package com.github.javiersantos.piracychecker.enums;

/** Stand-in for the PiracyChecker library (see PiracyChecker): the stores and their installer packages. */
public enum InstallerID {
    GOOGLE_PLAY("com.android.vending"),
    AMAZON_APP_STORE("com.amazon.venezia"),
    GALAXY_APPS("com.sec.android.app.samsungapps");

    public final String packageName;

    InstallerID(String packageName) {
        this.packageName = packageName;
    }
}
