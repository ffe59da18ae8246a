package com.brivetec.utils;

/**
 * Auto generated. DO NOT EDIT!
 */
public final class R {
    private R() {}

    public static final class string {
        private string() {}

        public static final int abort = 0x7f0f0027;

        public static final int error = 0x7f0f00d5;
        public static final int retry = 0x7f0f0192;
        public static final int settings = 0x7f0f01a1;

        public static final int exit = 0x7f0f00dd;
        public static final int no_server = 0x7f0f0143;
        public static final int no_server_title = 0x7f0f0144;

        public static final int no_connection = 0x7f0f013d;
        public static final int no_connection_title = 0x7f0f013e;

        public static final int offline = 0x7f0f0148;

        public static final int msg_exit = 0x7f0f012b;
        public static final int no_external_storage = 0x7f0f013f;
        public static final int error_title = 0x7f0f00dc;
    }
}
