package com.brivetec.appsettings;

/**
 * Auto generated. DO NOT EDIT!
 */
public final class R {
    private R() {}

    public static final class string {
        private string() {}

        public static final int appsettings__app_name = 0x7f0f0044;
    }
}
