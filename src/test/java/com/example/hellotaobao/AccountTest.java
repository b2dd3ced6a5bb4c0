/*
 * Robolectric tests of home, xuanerji and the login, built on ShopTest's helpers and its server
 * data. They drive activities by clicking views. They then check the started intents, the shared
 * login preferences, the shown texts and the status views. They also wait, with waitFor or
 * waitForToast, for answers that arrive on background threads.
 */
package com.example.hellotaobao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.classic.common.MultipleStatusView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;

/** Jobs 12, 13 and 17: the account screen, the login and the choice of members. */
public class AccountTest extends ShopTest {
    /**
     * This is the same preferences file GoTao writes and the screens read, so the tests can check
     * what login stored and that logout empties it.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("loginfanliwangmeng", Context.MODE_PRIVATE);
    }

    static String text(home h, int id) {
        return ((TextView) h.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the view and returns the class name of the activity it started.
     * getNextStartedActivity takes the intent off Robolectric's queue, so a click that starts
     * nothing fails with a NullPointerException.
     */
    static String next(home h, int id) {
        h.findViewById(id).performClick();
        return shadowOf(h).getNextStartedActivity().getComponent().getClassName();
    }

    /** Logged out only shouquan acts: it signs in the configured account, or fails and stores nothing. */
    @Test
    public void loggedOutShouquanSignsIn() {
        // setup() takes the activity through create, start and resume before any assertion runs.
        home h = Robolectric.buildActivity(home.class).setup().get();
        assertEquals(View.GONE, h.findViewById(R.id.text2).getVisibility());
        assertEquals(View.GONE, h.findViewById(R.id.last).getVisibility());
        // performClick returns false when no click listener is set, so logged out, none of these
        // views react.
        for (int id : new int[]{R.id.text1, R.id.text3, R.id.text4, R.id.title88, R.id.title8}) {
            assertFalse(h.findViewById(id).performClick());
        }
        assertNull(shadowOf(h).getNextStartedActivity());
        // Only shouquan has a listener. home finishes right away, and the answer arrives later
        // through the application context.
        assertTrue(h.findViewById(R.id.shouquan).performClick());
        assertTrue(h.isFinishing());
        // With no signin.account property set, the sign-in fails with this message and nothing is
        // stored.
        waitForToast("登录失败：未设置登录账户");
        assertTrue(prefs().getAll().isEmpty());

        // The property gives a name and an id separated by a comma. The assertions below expect
        // them as loginUserName and loginShouji.
        System.setProperty("signin.account", "小明," + A);
        home h2 = Robolectric.buildActivity(home.class).setup().get();
        h2.findViewById(R.id.shouquan).performClick();
        assertTrue(h2.isFinishing());
        // Waits for isLogin, because onSuccess writes the preferences asynchronously after home
        // has finished.
        waitFor(() -> prefs().getBoolean("isLogin", false));
        assertEquals("小明", prefs().getString("loginUserName", null));
        assertEquals(A, prefs().getString("loginShouji", null));
    }

    /** Logged in: name, findtwo's team in two decimals, the links and the drawer. */
    @Test
    public void loggedInShowsTeamAndLinks() {
        login("小明", A);
        home h = Robolectric.buildActivity(home.class).setup().get();
        assertEquals("小明", ((Toolbar) h.findViewById(R.id.toolbarr)).getTitle());
        assertEquals(View.GONE, h.findViewById(R.id.shouquan).getVisibility());
        // findtwo answers asynchronously, so the test waits for the first formatted value, then
        // checks the rest in two decimals.
        waitFor(() -> text(h, R.id.text101).equals("37.30"));
        assertEquals("13.00", text(h, R.id.text9));
        assertEquals("4.80", text(h, R.id.text10));
        assertEquals("2", text(h, R.id.title6));
        assertEquals("1", text(h, R.id.title7));
        assertEquals(jifen.class.getName(), next(h, R.id.text2));
        assertEquals(tixian.class.getName(), next(h, R.id.text3));
        assertEquals(xuanerji.class.getName(), next(h, R.id.title88));
        DrawerLayout drawer = h.findViewById(R.id.drawer_layout);
        // title3 starts opening the drawer.
        h.findViewById(R.id.title3).performClick();
        View decor = h.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        // Advances the main looper up to 100 times, 20 ms each, and draws the decor view each
        // time. The drawer settles during drawing, so it would never open without the draws.
        for (int i = 0; i < 100 && !drawer.isDrawerOpen(GravityCompat.START); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            decor.draw(canvas);
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
    }

    /** text1 shares the invitation link with shouji to a WeChat chat, text4 to Moments. */
    @Test
    public void sharesInvitationToWeChat() {
        login("小明", A);
        home h = Robolectric.buildActivity(home.class).setup().get();
        // Each pair gives a view id and the WeChat scene it must send.
        int[][] cases = {{R.id.text1, SendMessageToWX.Req.WXSceneSession}, {R.id.text4, SendMessageToWX.Req.WXSceneTimeline}};
        for (int[] c : cases) {
            h.findViewById(c[0]).performClick();
            Intent sent = shadowOf(h).getNextStartedActivity();
            assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
            // -1 is the default, so a missing scene extra fails the comparison.
            assertEquals(c[1], sent.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
            // Only the end of the URL is checked, so the server address can vary.
            assertTrue(sent.getStringExtra("_wxwebpageobject_webpageUrl").endsWith("yaoqing?shouji=" + A));
        }
    }

    /** title8 clears the login and closes home. */
    @Test
    public void logoutClearsLogin() {
        login("小明", A);
        home h = Robolectric.buildActivity(home.class).setup().get();
        h.findViewById(R.id.title8).performClick();
        assertTrue(prefs().getAll().isEmpty());
        assertTrue(h.isFinishing());
    }

    /** xuanerji lists the choosable members, a tap chooses one for the user; none left shows the error view. */
    @Test
    public void xuanerjiChoosesMember() {
        login("小明", A);
        xuanerji x = Robolectric.buildActivity(xuanerji.class).setup().get();
        RecyclerView list = x.findViewById(R.id.list_view);
        // Rows come from an asynchronous answer, so the test waits for the first child.
        waitFor(() -> list.getChildCount() > 0);
        assertEquals("content", status(x.findViewById(R.id.simple4_multiple_status_view)));
        assertEquals("小华\n选择\n成为我的二级会员\n", texts(list.getChildAt(0)));
        // Three members can be chosen at first. After choosing 小华, a new screen lists two.
        assertEquals(3, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        waitForToast("选择成功");
        // The choice is checked on ShopTest's server data: the chosen user's upline becomes A.
        assertEquals(A, user("2088000000567890").get("upline").getAsString());

        xuanerji x2 = Robolectric.buildActivity(xuanerji.class).setup().get();
        RecyclerView list2 = x2.findViewById(R.id.list_view);
        waitFor(() -> list2.getChildCount() > 0);
        assertEquals(2, list2.getAdapter().getItemCount());
        assertFalse(texts(list2).contains("小华"));

        // Gives every other user A as upline, so no member is left to choose.
        for (JsonElement u : server.data.getAsJsonArray("users")) {
            if (!A.equals(u.getAsJsonObject().get("shouji").getAsString())) {
                u.getAsJsonObject().addProperty("upline", A);
            }
        }
        MultipleStatusView empty = Robolectric.buildActivity(xuanerji.class).setup().get()
                .findViewById(R.id.simple4_multiple_status_view);
        // Waits until loading ends, then expects the error view text.
        waitFor(() -> !status(empty).equals("loading"));
        assertEquals("加载失败，点击重试", status(empty));
    }

    /** An answer of another shape: home ends its loading with a notice, xuanerji shows its error view. */
    @Test
    public void otherShapedAnswersEndTheLoading() throws IOException {
        login("小明", A);
        // Every request now gets a JSON object instead of the expected shape.
        answerAll("{\"status\":\"error\"}");
        home h = Robolectric.buildActivity(home.class).setup().get();
        waitFor(() -> text(h, R.id.title6).equals("我的二级团队：数据维护中"));
        // ceng is hidden once the answer is handled, even though it was not usable.
        assertEquals(View.GONE, h.findViewById(R.id.ceng).getVisibility());
        MultipleStatusView view = Robolectric.buildActivity(xuanerji.class).setup().get()
                .findViewById(R.id.simple4_multiple_status_view);
        waitForToast("数据维护中，请稍候重试");
        assertEquals("加载失败，点击重试", status(view));
    }

    /**
     * Searches the server's users by shouji and returns null when none matches.
     */
    JsonObject user(String shouji) {
        for (JsonElement u : server.data.getAsJsonArray("users")) {
            if (shouji.equals(u.getAsJsonObject().get("shouji").getAsString())) {
                return u.getAsJsonObject();
            }
        }
        return null;
    }
}
