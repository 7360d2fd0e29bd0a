/*
 * Reports whether a package is installed: getPackageInfo throws NameNotFoundException for an
 * unknown name, and that becomes false.
 */
package com.bramerex.xchange.Core;

import android.content.pm.PackageManager;

public class Utility {
    public static boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
