/*
 * Tests the earnings screens against the local server: jifen's two order tabs, tixian's totals and
 * withdrawals, zhifubao's account binding, xindingdan's order toast, and the login redirect when
 * logged out. Most tests store a login, open a screen, then poll with waitFor until the
 * asynchronous answers reach the views. today() changes the JVM-wide default time zone to fake the
 * day of month, and restoreZone puts back the zone held in zone afterwards.
 */
package com.example.hellotaobao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** Jobs 14, 15, 16 and 18: records, withdrawals, the Alipay account and new orders. */
public class EarningsTest extends ShopTest {
    /**
     * Each withdrawal row reads as this line, then a time line, then an amount line.
     */
    private static final String MING = "提现到 xiaoming@example.com\n";
    /**
     * Captured per test before today() can change the default, since JUnit makes a new instance
     * for each test method.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /**
     * Fakes the local day of month by offsetting the default zone from UTC by whole days. For
     * example, if the UTC date is the 10th, today(21) sets an offset of 11 × 86400000 ms, so local
     * calendars read the 21st.
     */
    private static void today(int day) {
        int utcDay = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.DATE);
        TimeZone.setDefault(new SimpleTimeZone((day - utcDay) * 86400000, "test"));
    }

    private static <T extends Activity> T open(Class<T> c) {
        return Robolectric.buildActivity(c, new Intent(RuntimeEnvironment.getApplication(), c)).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Reads the list once it holds an adapter other than old. Pass null to accept any adapter, or
     * the current one to wait for the adapter that a reload puts in its place.
     */
    private static String rows(RecyclerView list, RecyclerView.Adapter<?> old) {
        waitFor(() -> list.getAdapter() != null && list.getAdapter() != old);
        // Rows get views only after layout, and texts reads views.
        layOut(list);
        return texts(list);
    }

    /** jifen lists the user's unsettled orders, and its settled ones on title3. */
    @Test
    public void jifenListsTheUsersOrdersInBothTabs() {
        login("小明", A);
        jifen a = open(jifen.class);
        RecyclerView list = a.findViewById(R.id.list_view5);
        assertEquals("洗衣液家庭装\n2030-06-01 12:00:00\n2.60\n男士纯棉短袖T恤\n2026-02-14 19:45:10\n4.20\n"
                + "哑光口红持久不掉色\n2020-03-09 11:00:00\n1.50\n", rows(list, null));
        // Kept so that the settled tab's read waits for the adapter that replaces this one.
        RecyclerView.Adapter<?> no = list.getAdapter();
        a.findViewById(R.id.title3).performClick();
        assertEquals("抽纸整箱家用纸巾24包\n2026-01-20 08:30:00\n3.00\n补水保湿面霜50g\n2025-11-02 21:05:33\n8.66\n"
                + "每日坚果混合果仁750g\n2025-09-10 15:00:00\n5.00\n韩版修身连衣裙女夏季新款\n2025-06-15 10:20:00\n12.34\n",
                rows(list, no));
    }

    /** On day 21 tixian shows totals and withdrawals, withdraws (reloading both), then has nothing left. */
    @Test
    public void tixianWithdrawsFromDay21() {
        today(21);
        login("小明", A);
        tixian a = open(tixian.class);
        // Polls because the totals arrive asynchronously.
        waitFor(() -> text(a, R.id.text1).equals("24.00"));
        assertEquals("24.00 2.60", text(a, R.id.text9) + " " + text(a, R.id.text10));
        RecyclerView list = a.findViewById(R.id.list_view);
        String before = rows(list, null);
        assertEquals(MING + "2025-09-25 10:00:00\n5.00\n" + MING + "2025-07-20 09:30:00\n3.00\n", before);

        RecyclerView.Adapter<?> old = list.getAdapter();
        a.findViewById(R.id.text2).performClick();
        waitForToast("申请成功");
        String after = rows(list, old);
        waitFor(() -> text(a, R.id.text1).equals("0.00"));
        assertEquals("0.00 2.60", text(a, R.id.text9) + " " + text(a, R.id.text10));
        assertTrue(after, after.startsWith(MING) && after.split("\n")[2].equals("24.00") && after.endsWith("\n" + before));

        a.findViewById(R.id.text2).performClick();
        waitForToast("没有可提现收入");
    }

    /** A totals answer without its fields leaves the totals blank, with a notice. */
    @Test
    public void tixianTotalsWithoutFieldsShowANotice() throws IOException {
        login("小明", A);
        // Every request now gets an empty object, so the fields the screen reads are absent.
        answerAll("{}");
        tixian a = open(tixian.class);
        waitFor(() -> ShadowToast.showedToast("数据维护中，请稍候重试"));
        assertEquals("0.00", text(a, R.id.text1));
    }

    /** Before day 21 tixian asks to wait; from day 21 a user with no Alipay account is refused. */
    @Test
    public void tixianRefusesBeforeDay21AndWithoutAlipay() {
        today(20);
        login("小明", A);
        open(tixian.class).findViewById(R.id.text2).performClick();
        // Read without waiting, because the day check happens on the tap itself, before any
        // request.
        assertEquals("每月20号以后可提现", ShadowToast.getTextOfLatestToast());

        today(21);
        // This second user has no bound account, so the refusal arrives with a server answer.
        login("小李", "2088000000890123");
        open(tixian.class).findViewById(R.id.text2).performClick();
        waitForToast("支付宝未绑定无法提现");
    }

    /** tixian's title4 opens zhifubao: it shows the bound account, refuses an empty one, binds a new one. */
    @Test
    public void zhifubaoShowsAndBindsTheAccount() {
        login("小明", A);
        tixian t = open(tixian.class);
        t.findViewById(R.id.title4).performClick();
        zhifubao a = Robolectric.buildActivity(zhifubao.class, shadowOf(t).getNextStartedActivity()).setup().get();
        waitFor(() -> text(a, R.id.text1).equals("已绑定：xiaoming@example.com"));
        a.findViewById(R.id.btn_bang).performClick();
        // The edit box is still empty, so binding is refused.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

        ((EditText) a.findViewById(R.id.text2)).setText("ming@new.example");
        a.findViewById(R.id.btn_bang).performClick();
        waitFor(() -> text(a, R.id.text1).equals("已绑定：ming@new.example"));
        // Checks the server's stored data as well as the screen.
        assertEquals("ming@new.example", server.data.getAsJsonArray("users").get(0).getAsJsonObject().get("zhifubao").getAsString());
    }

    /** xindingdan toasts the publisher_order_dto text of the two orders in its window. */
    @Test
    public void xindingdanToastsTheOrdersOfItsWindow() {
        open(xindingdan.class);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        String toast = ShadowToast.getTextOfLatestToast();
        // Three parts from the split on trade_id means two occurrences, one per order.
        assertTrue(toast, toast.startsWith("[{") && toast.split("trade_id").length == 3
                && toast.contains("98760000001345678") && toast.contains("98760000006123456"));
    }

    /** Logged out, jifen and tixian start the login (its account gets stored) and close. */
    @Test
    public void loggedOutRecordsAndWithdrawalsLogInAndClose() {
        // Holds the nickname and account, comma separated, that the login each screen starts is
        // expected to store.
        System.setProperty("signin.account", "小明," + A);
        SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences("loginfanliwangmeng", Context.MODE_PRIVATE);
        for (Class<? extends Activity> c : Arrays.asList(jifen.class, tixian.class)) {
            // Clears the stored login so each screen starts logged out.
            sp.edit().clear().commit();
            assertTrue(c.getName(), open(c).isFinishing());
            // The login is stored asynchronously, so the test polls for it.
            waitFor(() -> sp.getBoolean("isLogin", false));
            assertEquals(A, sp.getString("loginShouji", ""));
        }
    }
}
