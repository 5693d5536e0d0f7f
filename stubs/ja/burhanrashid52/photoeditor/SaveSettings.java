// Stand-in for the photo-editor library: the settings of a save, made by the builder SaveSettings.Builder.
package ja.burhanrashid52.photoeditor;

public class SaveSettings {
    final boolean clearViews;
    final boolean transparent;

    private SaveSettings(Builder builder) {
        this.clearViews = builder.clearViews;
        this.transparent = builder.transparent;
    }

    public static class Builder {
        /**
         * Both flags default to false here, while the library's builder starts them at true.
         */
        private boolean clearViews;
        private boolean transparent;

        /**
         * Removes the images from the surface once it is saved.
         */
        public Builder setClearViewsEnabled(boolean clearViews) {
            this.clearViews = clearViews;
            return this;
        }

        /**
         * Leaves the surface's background out of the saved bitmap.
         */
        public Builder setTransparencyEnabled(boolean transparent) {
            this.transparent = transparent;
            return this;
        }

        public SaveSettings build() {
            return new SaveSettings(this);
        }
    }
}
