package com.sun.jna;

public final class R {

    public static final class string {
        public static int jna_library_appname = 2132020208;

        private string() {
        }
    }

    private R() {
    }
}
