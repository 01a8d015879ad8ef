/*
 * Robolectric tests of PanasonicMainRemoteActivity using the sample rows: power, temperature and
 * fan buttons, the command grid, the temperature bounds, fan speed cycling, a model with no rows,
 * the missing-emitter snackbar, vibration and parseCodes. The activity field holds the screen from
 * the last open call. Each press returns only the codes sent by that one click, compared with
 * Helpers.code values for the same model and button.
 */
package com.bravorix.panasonicac;

import static com.bravorix.panasonicac.Helpers.code;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import com.bravorix.panasonicac.activities.PanasonicMainRemoteActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import database.RemoteDatabaseHelper;
import model.IrCommand;
import model.RemoteItem;
import shadows.ShadowConsumerIrManager;

@RunWith(RobolectricTestRunner.class)
public class FullRemoteTest {
    /**
     * Shares the shadow's static list; it is cleared here, not replaced.
     */
    final List<String> sent = ShadowConsumerIrManager.transmitted;
    PanasonicMainRemoteActivity activity;

    @Before
    public void setUp() {
        Helpers.setUp();
    }

    void open(String model) {
        activity = Helpers.open(PanasonicMainRemoteActivity.class, new RemoteItem(model));
        // Anything sent while the screen was starting is discarded.
        sent.clear();
    }

    /** Presses a button and returns what it sent. */
    List<String> press(int id) {
        // Cleared before and copied after the click, so the result holds only this click's codes
        // and later clears cannot change it.
        sent.clear();
        activity.findViewById(id).performClick();
        return new ArrayList<>(sent);
    }

    String temperature() {
        return ((TextView) activity.findViewById(R.id.tempratureText)).getText().toString();
    }

    @Test
    public void theRemoteSendsPowerTemperatureFanAndGridCodes() {
        open("CS-A12");
        assertEquals("CS-A12", activity.getSupportActionBar().getTitle().toString());
        // CS-A12 has a single Power row, so both power buttons send the same code.
        assertEquals(List.of(code("CS-A12", "Power")), press(R.id.onPower));
        assertEquals(List.of(code("CS-A12", "Power")), press(R.id.offPower));
        // Every test here starts at 20.
        assertEquals("20", temperature());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fancard).getVisibility());
        // Fan codes are named temperature_F_speed_C; from 20 at speed 1, fan up gives "20_F_2_C".
        assertEquals(List.of(code("CS-A12", "20_F_2_C")), press(R.id.fanUpButton));
        // Because CS-A12 has T_ rows, temperature up sends T_21 rather than a fan code.
        assertEquals(List.of(code("CS-A12", "T_21")), press(R.id.tempUpButton));
        assertEquals("21", temperature());

        // Six grid commands; the child at index 1 is the second entry of commandList.
        assertEquals(6, activity.recyclerView.getAdapter().getItemCount());
        TextView second = activity.recyclerView.getChildAt(1).findViewById(R.id.itemName);
        assertEquals("Sleep", second.getText().toString());
        sent.clear();
        activity.recyclerView.getChildAt(1).performClick();
        assertEquals(List.of(code("CS-A12", "Sleep")), sent);

        Helpers.pressUp(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rowsAreSortedByName() {
        open("CS-A12");
        List<String> names = new ArrayList<>();
        List<Integer> icons = new ArrayList<>();
        for (IrCommand command : activity.commandList) {
            names.add(command.name);
            icons.add(command.icon);
        }
        // The order the screen keeps, with Swing first and Quiet last; the last two commands have
        // icon 0, so their icons are hidden.
        assertEquals(List.of("Swing", "Sleep", "Timer", "Mode", "Turbo", "Quiet"), names);
        assertEquals(List.of(R.drawable.i_swing, R.drawable.i_sleep, R.drawable.i_timer, R.drawable.ic_mode, 0, 0), icons);
        // CS-A12 has 15 temperature codes and 12 fan codes, and the temperatures include the
        // bounds 16 and 30.
        assertEquals(15, activity.tempCommands.size());
        assertEquals(12, activity.fanCommands.size());
        assertTrue(activity.temperatureCodes.containsAll(List.of(16, 20, 30)));
    }

    @Test
    public void theTemperatureStaysWithin16And30() {
        open("CS-A12");
        // From 20, twelve presses would reach 32 but stop at 30, so the next press still sends
        // T_30.
        for (int i = 0; i < 12; i++) {
            press(R.id.tempUpButton);
        }
        assertEquals(List.of(code("CS-A12", "T_30")), press(R.id.tempUpButton));
        assertEquals("30", temperature());
        // From 30, sixteen presses would reach 14 but stop at 16, so the next press sends T_16.
        for (int i = 0; i < 16; i++) {
            press(R.id.tempDownButton);
        }
        assertEquals(List.of(code("CS-A12", "T_16")), press(R.id.tempDownButton));
        assertEquals("16", temperature());
    }

    @Test
    public void withoutTemperatureCodesFanCodesCarryTheTemperatureAndFanSpeedCycles() {
        // CS-B18 has no T_ rows, so temperature buttons send the fan code at the new temperature
        // and the current speed: 20 goes up to "21_F_1_C".
        open("CS-B18");
        assertEquals(List.of(code("CS-B18", "PowerOn")), press(R.id.onPower));
        assertEquals(List.of(code("CS-B18", "PowerOff")), press(R.id.offPower));
        assertEquals(List.of(code("CS-B18", "21_F_1_C")), press(R.id.tempUpButton));
        assertEquals(List.of(code("CS-B18", "20_F_1_C")), press(R.id.tempDownButton));
        // Fan up cycles 1 → 2 → 3 → A → 1; fan down runs the same cycle backwards.
        for (String speed : new String[] {"2", "3", "A", "1"}) {
            assertEquals(List.of(code("CS-B18", "20_F_" + speed + "_C")), press(R.id.fanUpButton));
        }
        for (String speed : new String[] {"A", "3", "2", "1"}) {
            assertEquals(List.of(code("CS-B18", "20_F_" + speed + "_C")), press(R.id.fanDownButton));
        }
    }

    @Test
    public void aModelWithoutRowsHidesTheFanCardAndItsPowerButtonsSendNothing() {
        // A model with no rows hides the fan card, leaves the grid empty and makes the power
        // buttons send nothing.
        open("none");
        assertEquals(View.GONE, activity.findViewById(R.id.fancard).getVisibility());
        assertEquals(0, activity.recyclerView.getAdapter().getItemCount());
        assertEquals(List.of(), press(R.id.onPower));
    }

    @Test
    public void onlyT_NamesWithDigitsAreTemperatureCodes() {
        // Opening the helper first creates and fills the sample table, then three extra rows are
        // added to the same database the screen reads.
        SQLiteDatabase db = new RemoteDatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        for (String name : new String[] {"MODE_1", "T_", "T_18"}) {
            db.execSQL("INSERT INTO remote (fragment, button_fragment, frequency, main_frame) VALUES (?, ?, ?, ?)",
                    new String[] {"CS-C", name, "38000", "[ 1, 2 ]"});
        }
        open("CS-C");
        // Only "T_18" counts: "T_" has no digits and "MODE_1" lacks the T_ prefix.
        assertEquals(List.of(18), activity.temperatureCodes);
        assertEquals(1, activity.tempCommands.size());
    }

    @Test
    public void withoutAnEmitterEveryButtonShowsTheSnackbarAndSendsNothing() {
        open("CS-A12");
        ShadowConsumerIrManager.hasEmitter = false;
        // Every button is pressed after the emitter is removed; none sends anything.
        for (int id : new int[] {R.id.onPower, R.id.offPower, R.id.tempUpButton, R.id.tempDownButton, R.id.fanUpButton, R.id.fanDownButton}) {
            assertEquals(List.of(), press(id));
        }
        activity.recyclerView.getChildAt(0).performClick();
        assertEquals(List.of(), sent);
        assertTrue(Helpers.snackbarShown(activity));
        // A press that could not be sent leaves the shown temperature at 20.
        assertEquals("20", temperature());
    }

    @Test
    public void keyPressesVibrateOnlyWhenVibrationIsOn() {
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        // The screen is opened again after each change to the preference.
        Helpers.preferences().putBoolean("vibration_key", false).commit();
        open("CS-A12");
        press(R.id.onPower);
        assertFalse(shadowOf(vibrator).isVibrating());
        Helpers.preferences().putBoolean("vibration_key", true).commit();
        open("CS-A12");
        press(R.id.onPower);
        assertTrue(shadowOf(vibrator).isVibrating());
    }

    @Test
    public void parseCodesReadsBracketedAndPlainListsAndZeroesBadEntries() {
        // Brackets and spaces are optional, and an entry that is not a number becomes 0 while
        // keeping its place.
        assertArrayEquals(new int[] {1, 2}, PanasonicMainRemoteActivity.parseCodes("[ 1, 2 ]"));
        assertArrayEquals(new int[] {1, 2}, PanasonicMainRemoteActivity.parseCodes("1,2"));
        assertArrayEquals(new int[] {1, 0, 3}, PanasonicMainRemoteActivity.parseCodes("1, x, 3"));
    }
}
