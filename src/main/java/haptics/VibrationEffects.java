package haptics;

import android.os.VibrationEffect;

public final class VibrationEffects {
    /** The short one-shot vibration of a key press. */
    public static VibrationEffect create() {
        // 50 ms at the device's default strength.
        return VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE);
    }
}
