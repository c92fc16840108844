/*
 * Tests the checks that the give form makes on its input before it asks the traffic server; setUp
 * starts no server. Each call of give fills the number field and the size field, presses OK,
 * advances the main looper past the button's click interval and returns the latest toast. All
 * cases run in turn on the same form, so each expected toast shows which check refused that input.
 */
package com.caldavex.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.content.Intent;
import android.widget.EditText;

import com.caldavex.AppDriver;
import com.caldavex.R;
import com.caldavex.ui.mine.TrafficSendOrRechargeActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The rules that the give form checks before it asks the traffic server. */
@RunWith(RobolectricTestRunner.class)
public class TrafficGiveTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.startProcess();
        MeDriver.signIn(MeDriver.ALICE, MeDriver.ALICE_PASSWORD);
    }

    /**
     * Both fields are overwritten on each call, so the input of one case never carries into the
     * next; the result is null if no toast was shown.
     */
    private static String give(Activity form, String number, String size) {
        ((EditText) form.findViewById(R.id.phone_num_ed)).setText(number);
        ((EditText) form.findViewById(R.id.type_size_edit)).setText(size);
        form.findViewById(R.id.ok_btn).performClick();
        // past the single-click interval of the button
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void giveFormRefusesEmptyInvalidSelfZeroAndMoreThanTheBalance() throws Exception {
        // MyTrafficActivity opens the form this way with the balance it read (500 MB here)
        Activity myTraffic = Robolectric.buildActivity(Activity.class).setup().get();
        // 500 is the balance handed to the form; the last case asks for 501, one more than that.
        TrafficSendOrRechargeActivity.launch(myTraffic, TrafficSendOrRechargeActivity.TYPE_GIVE_OTHER, 500);
        Intent intent = AppDriver.nextStarted(TrafficSendOrRechargeActivity.class);
        Activity form = AppDriver.launch(intent).get();
        // The cases in order: an empty number, the invalid number 12345, an empty size, ALICE's
        // own number, a size of zero, and 501 against the balance of 500.
        assertEquals(form.getString(R.string.txt_num_not_null), give(form, "", "10"));
        assertEquals(form.getString(R.string.txt_num_not_valid), give(form, "12345", "10"));
        assertEquals(form.getString(R.string.txt_send_value_not_null), give(form, MeDriver.BOB, ""));
        assertEquals(form.getString(R.string.txt_can_not_send__self), give(form, MeDriver.ALICE, "10"));
        assertEquals(form.getString(R.string.txt_value_must_greater_than_zero), give(form, MeDriver.BOB, "0"));
        assertEquals(form.getString(R.string.txt_lack_of_balance), give(form, MeDriver.BOB, "501"));
        // No refused input closes the form.
        assertFalse(form.isFinishing());
    }
}
