package com.caldavex.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldavex.AppDriver;
import com.caldavex.R;
import com.caldavex.ui.mine.MyTrafficActivity;
import com.caldavex.ui.mine.RechargeQueryActivity;
import com.caldavex.ui.mine.TrafficSendOrRechargeActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * My traffic from the traffic server, giving to a picked contact, a refused
 * recharge, and the account's own records in the out tab of the details.
 */
@RunWith(RobolectricTestRunner.class)
public class TrafficServerTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        AppDriver.startProcess();
        MeDriver.signIn(MeDriver.ALICE, MeDriver.ALICE_PASSWORD);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** My traffic as the Me tab's "My traffic" row starts it, once the balance (accountInfo) is shown. */
    private static ActivityController<MyTrafficActivity> openMyTraffic(String balance) throws Exception {
        ActivityController<MyTrafficActivity> myTraffic = AppDriver.launch(
                new Intent(RuntimeEnvironment.getApplication(), MyTrafficActivity.class));
        TextView value = myTraffic.get().findViewById(R.id.traffic_value_tv);
        assertTrue(value.getText().toString(), AppDriver.waitUntil(() -> balance.equals(value.getText().toString()), 8000));
        return myTraffic;
    }

    /** The give or recharge form that a row of my traffic opens. */
    private static Activity openForm(Activity myTraffic, int row) throws Exception {
        myTraffic.findViewById(row).performClick();
        Intent intent = AppDriver.nextStarted(TrafficSendOrRechargeActivity.class);
        assertNotNull("my traffic opened no form", intent);
        return AppDriver.launch(intent).get();
    }

    /** Shows the out tab of my traffic's details and returns its row that shows the text. */
    private static View outRow(MyTrafficActivity myTraffic, String text) {
        ArrayList<View> tabs = new ArrayList<>();
        myTraffic.tabIndicator.findViewsWithText(tabs, myTraffic.getString(R.string.txt_traffic_out), View.FIND_VIEWS_WITH_TEXT);
        tabs.get(0).performClick();
        RecyclerView list = myTraffic.trafficOutFragment.recyclerView;
        View[] row = new View[1];
        AppDriver.waitUntil(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (AppDriver.textsOf(list.getChildAt(i)).contains(text)) {
                    row[0] = list.getChildAt(i).findViewById(R.id.item_llyt);
                }
            }
            return row[0] != null;
        }, 8000);
        assertNotNull(AppDriver.textsOf(list).toString(), row[0]);
        return row[0];
    }

    private static void clickOk(Activity form) {
        AppDriver.waitUntil(() -> false, 600); // past the single-click interval of the button
        form.findViewById(R.id.ok_btn).performClick();
    }

    @Test
    public void giveToAPickedContactMovesTrafficOnTheServer() throws Exception {
        // the home screen syncs the address book that the picker lists
        AppDriver.openHome();
        ActivityController<MyTrafficActivity> myTraffic = openMyTraffic("500");
        Activity form = openForm(myTraffic.get(), R.id.traffic_send_llty);

        // the contacts icon opens the contact picker listing the friends; a tap on one picks it
        form.findViewById(R.id.contacts_iv).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        assertNotNull("the contacts icon opened no picker", pick);
        Activity picker = AppDriver.launch(pick.intent).get();
        ListView rows = picker.findViewById(R.id.contacts_refresh_list);
        assertTrue(AppDriver.textsOf(rows).toString(), AppDriver.waitUntil(
                () -> AppDriver.textsOf(rows).containsAll(List.of("Eve Liu", "Frank Zhao")), 8000));
        AppDriver.rowWith(rows, "Eve Liu").performClick();
        assertTrue("the picker did not finish", picker.isFinishing());
        shadowOf(form).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(MeDriver.EVE, ((EditText) form.findViewById(R.id.phone_num_ed)).getText().toString());

        ((EditText) form.findViewById(R.id.type_size_edit)).setText("120");
        clickOk(form);
        String done = form.getString(R.string.txt_traffic_expend_succes);
        assertTrue(AppDriver.waitUntil(() -> ShadowToast.showedToast(done), 8000));
        assertTrue(form.isFinishing());
        assertEquals(380, server.trafficOf(MeDriver.ALICE));
        assertEquals(170, server.trafficOf(MeDriver.EVE));

        // back on my traffic, the balance is read again
        myTraffic.pause().resume();
        TextView value = myTraffic.get().findViewById(R.id.traffic_value_tv);
        assertTrue(value.getText().toString(), AppDriver.waitUntil(() -> "380".equals(value.getText().toString()), 8000));
        // and the out tab lists the gift
        assertNotNull(outRow(myTraffic.get(), "given by Alice Wang to Eve Liu"));
    }

    @Test
    public void rechargeCardIsRefusedAndNothingMoves() throws Exception {
        ActivityController<MyTrafficActivity> myTraffic = openMyTraffic("500");
        Activity form = openForm(myTraffic.get(), R.id.traffic_recharge_llty);

        // a whole mobile number asks the traffic server for its products; the balance picks one
        ((EditText) form.findViewById(R.id.phone_num_ed)).setText(MeDriver.BOB);
        android.widget.GridView grid = form.findViewById(R.id.product_gv);
        assertTrue(AppDriver.waitUntil(() -> grid.getChildCount() == 3, 8000));
        assertEquals(java.util.List.of("10MB", "100MB", "1024MB"), AppDriver.textsOf(grid));

        clickOk(form);
        String failed = form.getString(R.string.txt_traffic_recharge_failed);
        assertTrue(AppDriver.waitUntil(() -> ShadowToast.showedToast(failed), 8000));
        assertFalse(form.isFinishing());
        assertEquals(500, server.trafficOf(MeDriver.ALICE));
        assertEquals(200, server.trafficOf(MeDriver.BOB));

        // the out tab lists the recharge; its row opens the recharge query, which shows the refusal
        myTraffic.pause().resume();
        outRow(myTraffic.get(), MeDriver.BOB).performClick();
        Intent intent = AppDriver.nextStarted(RechargeQueryActivity.class);
        assertNotNull("the recharge row opened no query", intent);
        TextView status = AppDriver.launch(intent).get().findViewById(R.id.recharg_status_tv);
        String refused = form.getString(R.string.txt_traffic_recharge_failed);
        assertTrue(status.getText().toString(), AppDriver.waitUntil(() -> refused.equals(status.getText().toString()), 8000));
    }
}
