package me.dm7.barcodescanner.zxing;

public final class R {

    public static final class color {
        public static final int viewfinder_border = 2131034395;
        public static final int viewfinder_laser = 2131034396;
        public static final int viewfinder_mask = 2131034397;

        private color() {}
    }

    public static final class id {
        public static final int camera_preview = 2131231285;
        public static final int view_finder_view = 2131231662;

        private id() {}
    }

    public static final class integer {
        public static final int viewfinder_border_length = 2131296284;
        public static final int viewfinder_border_width = 2131296285;

        private integer() {}
    }

    public static final class layout {
        public static final int merge_camera_preview_view_finder = 2131427444;

        private layout() {}
    }

    private R() {}
}
