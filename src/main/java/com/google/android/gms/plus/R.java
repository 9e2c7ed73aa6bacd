package com.google.android.gms.plus;

public final class R {

    private R() {
    }

    public static final class drawable {

        public final static int ic_plusone_medium_off_client = 0x7f0602a0;

        public final static int ic_plusone_small_off_client = 0x7f0602a1;

        public final static int ic_plusone_standard_off_client = 0x7f0602a2;

        public final static int ic_plusone_tall_off_client = 0x7f0602a3;

        private drawable() {
        }

    }
}
