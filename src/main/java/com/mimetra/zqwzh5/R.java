package com.mimetra.zqwzh5;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int splash2 = 2130903050;

        private drawable() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131099648;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int app_name = 2131230720;

        private string() {
        }
    }
}
