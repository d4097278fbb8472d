package com.github.javiersantos.piracychecker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;

import com.github.javiersantos.piracychecker.enums.InstallerID;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the PiracyChecker library (com.github.javiersantos:piracychecker), which no registry
 * serves: its install-source and debug checks. start() allows only an install by one of the enabled
 * stores, and, with the debug check, no debuggable build; else it shows a dialog that can't be
 * cancelled, whose button finishes the activity.
 */
public class PiracyChecker {
    private final Context context;
    private final List<InstallerID> installers = new ArrayList<>();
    private boolean debugCheck;

    public PiracyChecker(Context context) {
        this.context = context;
    }

    public PiracyChecker enableInstallerId(InstallerID... installerIds) {
        installers.addAll(Arrays.asList(installerIds));
        return this;
    }

    public PiracyChecker enableDebugCheck() {
        debugCheck = true;
        return this;
    }

    public void start() {
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        boolean allowed = false;
        for (InstallerID id : installers) {
            allowed |= id.packageName.equals(installer);
        }
        if (debugCheck && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            allowed = false;
        }
        if (!allowed) {
            new AlertDialog.Builder(context)
                    .setTitle("Not allowed")
                    .setMessage("This app was not installed from an allowed store, so it is not allowed to run.")
                    .setCancelable(false)
                    .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (context instanceof Activity) {
                                ((Activity) context).finish();
                            }
                        }
                    })
                    .show();
        }
    }
}
