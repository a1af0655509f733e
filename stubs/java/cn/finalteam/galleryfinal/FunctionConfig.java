// Stand-in for GalleryFinal 1.4's FunctionConfig (cn.finalteam.galleryfinal): which picker functions are on (camera, edit, crop, rotate, preview).
package cn.finalteam.galleryfinal;

public class FunctionConfig {
    public final boolean enableCamera;
    public final boolean enableEdit;
    public final boolean enableCrop;
    public final boolean forceCrop;
    public final boolean enableRotate;
    public final boolean enablePreview;

    private FunctionConfig(Builder builder) {
        enableCamera = builder.enableCamera;
        enableEdit = builder.enableEdit;
        enableCrop = builder.enableCrop;
        forceCrop = builder.forceCrop;
        enableRotate = builder.enableRotate;
        enablePreview = builder.enablePreview;
    }

    public static class Builder {
        private boolean enableCamera;
        private boolean enableEdit;
        private boolean enableCrop;
        private boolean forceCrop;
        private boolean enableRotate;
        private boolean enablePreview;

        public Builder setEnableCamera(boolean enableCamera) {
            this.enableCamera = enableCamera;
            return this;
        }

        public Builder setEnableEdit(boolean enableEdit) {
            this.enableEdit = enableEdit;
            return this;
        }

        public Builder setEnableCrop(boolean enableCrop) {
            this.enableCrop = enableCrop;
            return this;
        }

        public Builder setForceCrop(boolean forceCrop) {
            this.forceCrop = forceCrop;
            return this;
        }

        public Builder setEnableRotate(boolean enableRotate) {
            this.enableRotate = enableRotate;
            return this;
        }

        public Builder setEnablePreview(boolean enablePreview) {
            this.enablePreview = enablePreview;
            return this;
        }

        public FunctionConfig build() {
            return new FunctionConfig(this);
        }
    }
}
