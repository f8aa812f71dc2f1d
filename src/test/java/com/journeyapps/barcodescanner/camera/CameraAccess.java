package com.journeyapps.barcodescanner.camera;

import android.hardware.Camera;

/** Test access to the camera a CameraInstance opened (getCameraManager is package-visible here). */
public final class CameraAccess {
    public static Camera camera(CameraInstance instance) {
        return instance.getCameraManager().getCamera();
    }
}
