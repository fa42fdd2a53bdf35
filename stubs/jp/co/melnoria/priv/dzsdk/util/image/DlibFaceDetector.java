/*
 * Stand-in for the face SDK's native dlib face detector (libdzsdk_dlib.so, not in the repository).
 * A plain detector: faces are the connected regions of skin-coloured pixels that cover at least 1%
 * of the frame, largest first. Computed from the pixels it is given.
 */
package jp.co.melnoria.priv.dzsdk.util.image;

import java.util.ArrayList;
import java.util.List;

import face.registration.FaceBox;
import face.registration.PointCoords;

public final class DlibFaceDetector {

    private DlibFaceDetector() {
    }

    public static List<FaceBox> detect(int width, int height, int[] pixels) {
        return detectFaces(width, height, pixels);
    }

    /**
     * Unlike dlib's detectors, which score image windows with a trained model, this stub tests one
     * pixel per step-by-step cell for skin colour and returns each connected skin region of at
     * least 1% of the cells. A hand or a skin-toned background is therefore reported as a face,
     * and two touching faces come back as one box.
     */
    public static List<FaceBox> detectFaces(int width, int height, int[] pixels) {
        final List<FaceBox> faces = new ArrayList<>();
        if (width <= 0 || height <= 0 || pixels == null) {
            return faces;
        }
        // Work on a grid of about 80 cells along the shorter side.
        final int step = Math.max(1, Math.min(width, height) / 80);
        final int gw = width / step;
        final int gh = height / step;
        final boolean[] skin = new boolean[gw * gh];
        for (int gy = 0; gy < gh; gy++) {
            for (int gx = 0; gx < gw; gx++) {
                skin[gy * gw + gx] = isSkin(pixels[(gy * step) * width + gx * step]);
            }
        }
        final int[] label = new int[gw * gh];
        final int[] stack = new int[gw * gh];
        final List<int[]> regions = new ArrayList<>();
        int next = 0;
        for (int start = 0; start < skin.length; start++) {
            if (!skin[start] || label[start] != 0) {
                continue;
            }
            next++;
            int sp = 0;
            stack[sp++] = start;
            label[start] = next;
            int minX = gw, minY = gh, maxX = -1, maxY = -1, count = 0;
            while (sp > 0) {
                final int cell = stack[--sp];
                final int cx = cell % gw;
                final int cy = cell / gw;
                count++;
                minX = Math.min(minX, cx);
                maxX = Math.max(maxX, cx);
                minY = Math.min(minY, cy);
                maxY = Math.max(maxY, cy);
                final int[] neighbours = {cell - 1, cell + 1, cell - gw, cell + gw};
                for (int i = 0; i < 4; i++) {
                    final int n = neighbours[i];
                    if (n < 0 || n >= skin.length) continue;
                    if ((i == 0 && cx == 0) || (i == 1 && cx == gw - 1)) continue;
                    if (skin[n] && label[n] == 0) {
                        label[n] = next;
                        stack[sp++] = n;
                    }
                }
            }
            if (count * 100 >= gw * gh) {
                regions.add(new int[]{count, minX, minY, maxX, maxY});
            }
        }
        regions.sort((a, b) -> Integer.compare(b[0], a[0]));
        for (int[] r : regions) {
            final double x = r[1] * step;
            final double y = r[2] * step;
            final double w = Math.min(width - x, (r[3] - r[1] + 1) * (double) step);
            final double h = Math.min(height - y, (r[4] - r[2] + 1) * (double) step);
            faces.add(new FaceBox(new PointCoords(x, y), w, h));
        }
        return faces;
    }

    /** A common RGB skin rule. */
    static boolean isSkin(int argb) {
        final int r = (argb >> 16) & 0xff;
        final int g = (argb >> 8) & 0xff;
        final int b = argb & 0xff;
        final int max = Math.max(r, Math.max(g, b));
        final int min = Math.min(r, Math.min(g, b));
        return r > 95 && g > 40 && b > 20 && max - min > 15 && Math.abs(r - g) > 15 && r > g && r > b;
    }
}
