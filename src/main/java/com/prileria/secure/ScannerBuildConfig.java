/*
 * Build-time constants describing a release, non-debug build of the barcode scanner library, with
 * its package name, version code and version name.
 */
package com.prileria.secure;

public final class ScannerBuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "me.dm7.barcodescanner.zxing";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 198;
    public static final String VERSION_NAME = "1.9.8";
}
