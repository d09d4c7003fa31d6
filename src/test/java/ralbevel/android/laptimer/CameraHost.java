/*
 * Drives a timing activity's camera preview under Robolectric. The constructor finds the
 * activity's SurfaceView, fires its surface callbacks at 640 by 480, and takes the camera the
 * activity then holds. Tests build it after the activity is set up, push NV21 frames through frame
 * or cross, idle the main looper so posted UI work runs, and poll the activity's flag with
 * waitUntil. BusyCamera is a shadow that tests install to make every camera open fail.
 */
package ralbevel.android.laptimer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/** Plays the host's part for a timing screen: the surface callbacks, camera frames and main looper. */
final class CameraHost {
    private final Camera camera;
    private final ShadowSurfaceView.FakeSurfaceHolder holder;

    CameraHost(Activity activity) throws Exception {
        // The SurfaceView is expected as the first child of the first child of the content view;
        // with it anywhere else this cast fails.
        SurfaceView view = (SurfaceView) ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        holder = shadowOf(view).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, PixelFormat.RGBA_8888, 640, 480);
        }
        // Read only after the callbacks have run; frame sends its previews to whatever the
        // activity stored here.
        camera = (Camera) field(view, "camera");
    }

    void surfaceDestroyed() {
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceDestroyed(holder);
        }
    }

    /** A camera that another app holds: opening it throws, as the camera service does then. */
    @Implements(Camera.class)
    public static class BusyCamera {
        @Implementation
        protected static Camera open() {
            throw new RuntimeException("Fail to connect to camera service");
        }

        @Implementation
        protected static Camera open(int cameraId) {
            return open();
        }
    }

    static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** Waits, up to ten seconds, for a timer thread to set its running flag. */
    static void waitUntil(BooleanSupplier running) throws InterruptedException {
        // Returns quietly when the ten seconds run out, so a timeout shows only through the
        // caller's later assertions.
        for (int i = 0; i < 100 && !running.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** An NV21 frame of 640 by 480 whose luma rows from firstRow on are all luma, the rest 0. */
    void frame(int luma, int firstRow) {
        // 640 by 480 NV21 is 460800 bytes: 307200 of luma, then 153600 of chroma. The fill starts
        // at the first chosen luma row and runs to the end, so the chroma bytes get the value too;
        // firstRow 400 fills from byte 256000 on.
        byte[] frame = new byte[640 * 480 * 3 / 2];
        Arrays.fill(frame, firstRow * 640, frame.length, (byte) luma);
        shadowOf(camera).invokePreviewCallback(frame);
    }

    /** The whole band turns to luma and stays, then the camera view's one-second block runs out. */
    void cross(int luma, long millis) throws InterruptedException {
        // Idling before and after the two frames lets UI work the activity posts on the main
        // looper run in step with the frames.
        idle();
        frame(luma, 0);
        frame(luma, 0);
        idle();
        Thread.sleep(millis);
    }
}
