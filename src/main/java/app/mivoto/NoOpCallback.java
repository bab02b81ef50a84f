package app.mivoto;

public final  class NoOpCallback implements e.e.c {
        /**
         * Holds no state, so one shared instance serves every caller that needs no result
         * handling.
         */
        public static final NoOpCallback INSTANCE = new NoOpCallback();
        @Override
        public final void a(e.e.f result) {
            // No operation
        }
    }
