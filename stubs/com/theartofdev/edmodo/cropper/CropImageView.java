// Stand-in for com.theartofdev.edmodo.cropper.CropImageView (Android-Image-Cropper): only its
// option enums are used by the app.
package com.theartofdev.edmodo.cropper;

public final class CropImageView {

    private CropImageView() {
    }

    public enum Guidelines {
        OFF, ON_TOUCH, ON
    }

    public enum CropShape {
        RECTANGLE, OVAL
    }
}
