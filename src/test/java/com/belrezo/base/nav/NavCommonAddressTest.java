/*
 * Walks the common-address flow through real activities. The nav tab's button opens the address
 * screen, "set work" opens the setting screen where a keyword tip saves the company, and "set
 * home" leads through the map picker to save home. The tapped helper taps a view and returns the
 * intent that the tap started, and NavHost.open or Launch.open turns that intent into a running
 * activity. At the end the store is polled until both addresses are there, and the address screen
 * is paused and resumed before its rows are read.
 */
package com.belrezo.base.nav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import app.util.DisplayUtils;
import com.belrezo.base.nav.address.CommonAddress;
import com.belrezo.base.nav.address.CommonAddressStore;
import com.belrezo.base.nav.ui.commonaddress.CommonAddressActivity;
import com.belrezo.base.nav.ui.commonaddress.CommonAddressSettingActivity;
import com.belrezo.base.nav.ui.commonaddress.SelectLocationActivity;
import com.belrezo.helmet.start.Launch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Job 2: company set from a keyword tip, home from the map picker; both read back on the address screen. */
@RunWith(RobolectricTestRunner.class)
public class NavCommonAddressTest {
    /**
     * A singleton that is kept across tests, which is why both of its keys are cleared at the
     * start.
     */
    private static final CommonAddressStore STORE = CommonAddressStore.INSTANCE;

    private static Intent tapped(android.view.View button) {
        Launch.tap(button);
        return Launch.next();
    }

    /**
     * A viewId of 0 clicks the whole row; any other id clicks that view inside the row.
     */
    private static void clickRow(RecyclerView list, int row, int viewId) {
        // A RecyclerView has no child views until it is measured and laid out; the 1080 by 1920
        // bounds give its rows room before getChildAt.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        android.view.View item = list.getChildAt(row);
        (viewId == 0 ? item : item.findViewById(viewId)).performClick();
    }

    @Test
    public void companyFromTipsAndHomeFromMapAreSavedAndReadBack() throws Exception {
        // Clearing both keys makes the screen open with home unset, as the first assertion
        // expects.
        NavHost.start(STORE.getHomeKey(), STORE.getCompanyKey());
        NavHost.location(true, true, 39.908692, 116.397477);
        NavHost.consentAndLocate();

        ActivityController<CommonAddressActivity> addressScreen = NavHost.open(tapped(NavHost.navTab().getInflatedBinding().ivCommonLoc));
        CommonAddressActivity addresses = addressScreen.get();
        assertEquals(DisplayUtils.getString2(NavStringRes.home_address_unset), addresses.getChildBinding().tvHome.getText().toString());

        // Company: a keyword tip limited to the fix's city.
        Intent toCompany = tapped(addresses.getChildBinding().btnSetWork);
        // The setting screen is told which address it sets by the extra under NavSettings'
        // location key; here it is the company key.
        assertEquals(STORE.getCompanyKey(), toCompany.getStringExtra(NavSettings.INSTANCE.getLocationKey()));
        ActivityController<CommonAddressSettingActivity> companyScreen = NavHost.open(toCompany);
        CommonAddressSettingActivity company = companyScreen.get();
        company.getChildBinding().etMyLocation.setText("故宫");
        RecyclerView tips = company.getChildBinding().recvList;
        // Tips arrive asynchronously after the text changes, so the list is polled until it holds
        // exactly one.
        Launch.until("tips", () -> tips.getAdapter().getItemCount() == 1);
        clickRow(tips, 0, 0);
        // Picking a tip saves the address and closes the setting screen.
        assertTrue(company.isFinishing());
        companyScreen.pause().stop().destroy();

        // Home: the map picker lists the camera's place and nearby POIs; "set" on the first saves it.
        CommonAddressSettingActivity home = (CommonAddressSettingActivity) Launch.open(tapped(addresses.getChildBinding().btnSetHome));
        Intent toMap = tapped(home.getChildBinding().btnSelectToMap);
        assertEquals(SelectLocationActivity.class.getName(), toMap.getComponent().getClassName());
        SelectLocationActivity map = (SelectLocationActivity) Launch.open(toMap);
        RecyclerView rows = map.getChildBinding().recvList;
        // The adapter may still be null while places load, so it is checked before its rows are
        // counted.
        Launch.until("places near the fix", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 2);
        clickRow(rows, 0, ResId.btn_set);
        assertTrue(map.isFinishing());
        // Saving from the picker closes both the picker and the home setting screen that opened
        // it.
        assertTrue(home.isFinishing());

        // The writes reach the store asynchronously, so both reads are polled before any value is
        // checked.
        Launch.until("both stored", () -> STORE.getHomeAddress() != null && STORE.getCompanyAddress() != null);
        CommonAddress stored = STORE.getCompanyAddress();
        assertEquals("故宫博物院", stored.getTitle());
        assertEquals(39.916345, stored.getLat(), 1e-6);
        assertEquals(116.397155, stored.getLng(), 1e-6);
        // Home's latitude matches the fix set at the start, 39.908692.
        assertEquals(39.908692, STORE.getHomeAddress().getLat(), 1e-6);
        addressScreen.pause().resume();
        assertEquals(STORE.getHomeAddress().getTitle(), addresses.getChildBinding().tvHome.getText().toString());
        assertEquals("故宫博物院", addresses.getChildBinding().tvCompany.getText().toString());
    }
}
