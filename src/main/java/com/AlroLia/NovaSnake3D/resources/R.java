package com.AlroLia.NovaSnake3D.resources;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int theskipbutton2x = 2130968611;

        private drawable() {
        }
    }

    public static final class raw {
        public static final int video_test = 2131296256;

        private raw() {
        }
    }
}
