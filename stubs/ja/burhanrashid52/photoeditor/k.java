// Stand-in for the photo-editor library: the settings of a save, made by the builder k.b_2.
package ja.burhanrashid52.photoeditor;

public class k {
    final boolean clearViews;
    final boolean transparent;

    private k(b_2 builder) {
        this.clearViews = builder.clearViews;
        this.transparent = builder.transparent;
    }

    public static class b_2 {
        private boolean clearViews;
        private boolean transparent;

        /**
         * Removes the images from the surface once it is saved.
         */
        public b_2 a(boolean clearViews) {
            this.clearViews = clearViews;
            return this;
        }

        /**
         * Leaves the surface's background out of the saved bitmap.
         */
        public b_2 b(boolean transparent) {
            this.transparent = transparent;
            return this;
        }

        public k a() {
            return new k(this);
        }
    }
}
