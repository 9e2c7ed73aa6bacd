/*
 * Stand-in for Google Drive of Play services (com.google.android.gms.drive.Drive): the scope of
 * the app's own hidden folder, where saved games are kept.
 */
package com.google.android.gms.drive;

import com.google.android.gms.common.api.Scope;

public class Drive {

    public static final Scope SCOPE_APPFOLDER = new Scope("https://www.googleapis.com/auth/drive.appdata");

    private Drive() {
    }
}
