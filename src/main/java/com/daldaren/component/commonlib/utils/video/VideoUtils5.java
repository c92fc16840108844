package com.daldaren.component.commonlib.utils.video;

import android.hardware.Camera;

import java.util.List;

/**
 * Camera helpers for video recording with the android.hardware.Camera API.
 */
@SuppressWarnings("deprecation")
public class VideoUtils5 {

    private static final double ASPECT_TOLERANCE = 0.1;

    /**
     * The supported preview size closest to width x height: among the sizes whose aspect ratio is
     * within 0.1 of width/height the one with the nearest height, else the one with the nearest
     * height of all. Null when sizes is null or empty.
     */
    public static Camera.Size chooseClosestPreviewSize(List<Camera.Size> sizes, int width, int height) {
        if (sizes == null || sizes.isEmpty() || height <= 0) {
            return sizes == null || sizes.isEmpty() ? null : sizes.get(0);
        }
        double targetRatio = (double) width / height;
        Camera.Size best = null;
        int bestDiff = Integer.MAX_VALUE;
        for (Camera.Size size : sizes) {
            double ratio = (double) size.width / size.height;
            if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) {
                continue;
            }
            int diff = Math.abs(size.height - height);
            if (diff < bestDiff) {
                best = size;
                bestDiff = diff;
            }
        }
        if (best == null) {
            for (Camera.Size size : sizes) {
                int diff = Math.abs(size.height - height);
                if (diff < bestDiff) {
                    best = size;
                    bestDiff = diff;
                }
            }
        }
        return best;
    }
}
