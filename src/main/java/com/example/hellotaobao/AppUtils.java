package com.example.hellotaobao;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {
    /**
     * The installed versionCode from the manifest, or 0 when the package can't be read.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
