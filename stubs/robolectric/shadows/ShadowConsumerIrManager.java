// Stand-in for the phone's IR blaster under Robolectric, which has no ConsumerIrManager: named in
// robolectric.properties, it reports an emitter unless a test's own call clears hasEmitter, and
// keeps each transmission as "<frequency> <pattern>".
package shadows;

import android.content.Context;
import android.hardware.ConsumerIrManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@Implements(ConsumerIrManager.class)
public class ShadowConsumerIrManager {
    public static boolean hasEmitter = true;
    public static final List<String> transmitted = new CopyOnWriteArrayList<>();

    @Implementation
    protected void __constructor__(Context context) {
    }

    @Implementation
    protected boolean hasIrEmitter() {
        return hasEmitter;
    }

    @Implementation
    protected void transmit(int carrierFrequency, int[] pattern) {
        // Records instead of emitting infrared, unlike Android's ConsumerIrManager.
        transmitted.add(carrierFrequency + " " + Arrays.toString(pattern));
    }

    @Resetter
    public static void reset() {
        hasEmitter = true;
        transmitted.clear();
    }
}
