package com.brarolia.library;

public final class R {
    private R() {}

    public static final class string {
        public static final int cc_app_name = 2131755094;

        private string() {}
    }
}
