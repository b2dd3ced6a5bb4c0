package com.example.hellotaobao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.classic.common.MultipleStatusView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.function.Consumer;

import shopserver.ShopServer;

/** The item lists: search, chaogaofan, jiukuaijiu and fenleibiao's "cha" branch. */
public class ItemListTest extends ShopTest {
    private Activity screen;
    private ActivityController<? extends Activity> controller;

    /** Starts the activity from the intent the app's own actionStart builds. */
    private <T extends Activity> T open(Class<T> type, Consumer<Context> actionStart) {
        Activity host = Robolectric.buildActivity(Activity.class).create().get();
        actionStart.accept(host);
        ActivityController<T> c = Robolectric.buildActivity(type, shadowOf(host).getNextStartedActivity()).setup();
        controller = c;
        screen = c.get();
        return c.get();
    }

    private MultipleStatusView statusView() {
        return screen.findViewById(R.id.simple_multiple_status_view);
    }

    /** Waits for the answer, then returns the status and the titles the rows show. */
    private String shown() {
        waitFor(() -> !status(statusView()).equals("loading"));
        RecyclerView list = screen.findViewById(R.id.list_view);
        layOut(list);
        StringBuilder s = new StringBuilder(status(statusView()));
        for (int i = 0; status(statusView()).equals("content") && i < list.getChildCount(); i++) {
            s.append(',').append(((TextView) list.getChildAt(i).findViewById(R.id.fruit_title)).getText());
        }
        return s.toString();
    }

    /** "content" and the server's titles of these item ids. */
    private String items(String... ids) {
        StringBuilder s = new StringBuilder("content");
        for (String id : ids) {
            for (JsonElement e : server.data.getAsJsonArray("items")) {
                JsonObject it = e.getAsJsonObject();
                if (it.get("num_iid").getAsString().equals(id)) {
                    s.append(',').append(it.get("title").getAsString());
                }
            }
        }
        return s.toString();
    }

    /** search lists the keyword's items; box1 (good rate), box3 (Tmall), box2 (sales) re-query. */
    @Test
    public void searchKeywordAndCheckboxes() {
        search s = open(search.class, c -> search.actionStart(c, "搜一下", "纸巾"));
        assertEquals(items("1013", "1021", "1014"), shown());
        CheckBox box1 = s.findViewById(R.id.box1), box2 = s.findViewById(R.id.box2), box3 = s.findViewById(R.id.box3);
        box1.performClick();
        assertEquals(items("1013", "1014"), shown());
        box1.performClick();
        shown();
        box3.performClick();
        assertEquals(items("1013", "1021"), shown());
        box3.performClick();
        shown();
        box2.performClick();
        assertEquals(items("1013", "1014", "1021"), shown());
    }

    /** A checked box comes back when search is made anew, and its list with it. */
    @Test
    public void searchRecreatedKeepsCheckedBox() {
        open(search.class, c -> search.actionStart(c, "搜一下", "纸巾"));
        shown();
        ((CheckBox) screen.findViewById(R.id.box1)).performClick();
        shown();
        screen = controller.recreate().get();
        assertTrue(((CheckBox) screen.findViewById(R.id.box1)).isChecked());
        assertEquals(items("1013", "1014"), shown());
    }

    /** The toolbar SearchView submits a new keyword, which later re-queries keep. */
    @Test
    public void searchViewSubmitsNewKeyword() {
        search s = open(search.class, c -> search.actionStart(c, "搜一下", "纸巾"));
        shown();
        Toolbar toolbar = s.findViewById(R.id.toolbarr);
        SearchView searchView = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        searchView.setQuery("连衣裙", true);
        waitForToast("请稍等......");
        assertEquals(items("1003", "1001", "1002"), shown());
        ((CheckBox) s.findViewById(R.id.box2)).performClick();
        assertEquals(items("1002", "1001", "1003"), shown());
    }

    /** chaogaofan lists its label's ranking; without network it shows the no-network view, whose tap re-queries. */
    @Test
    public void chaogaofanListsLabelAndRetries() {
        server.stop();
        open(chaogaofan.class, c -> chaogaofan.actionStart(c, "女装", "女装"));
        assertEquals("高返榜-女装", ((Toolbar) screen.findViewById(R.id.toolbarr)).getTitle());
        assertEquals("网络不可用，点击重试", shown());
        waitForToast("网络错误");
        retry();
        assertEquals(items("1001", "1002"), shown());
    }

    /** Starts the server again and taps the status view's visible retry view. */
    private void retry() {
        server = ShopServer.start();
        View retry = null;
        for (int i = 0; i < statusView().getChildCount(); i++) {
            if (statusView().getChildAt(i).getVisibility() == View.VISIBLE) {
                retry = statusView().getChildAt(i);
            }
        }
        retry.performClick();
    }

    /** jiukuaijiu lists the picked label's category ids up to price 10, by sales; its no-network view re-queries. */
    @Test
    public void jiukuaijiuFollowsSpinnerAndRetries() {
        server.stop();
        jiukuaijiu j = open(jiukuaijiu.class, c -> jiukuaijiu.actionStart(c, "九块九", "九块九"));
        assertEquals("网络不可用，点击重试", shown());
        retry();
        assertEquals(items("1022"), shown());
        Spinner spinner = j.findViewById(R.id.spinner);
        spinner.setSelection(6);
        waitForToast("美食特产");
        assertEquals(items("1009", "1011"), shown());
    }

    /** fenleibiao for a category the server answers "cha" for lists that category's items. */
    @Test
    public void fenleibiaoChaShowsItems() {
        open(fenleibiao.class, c -> fenleibiao.actionStart(c, "50050359", "水产/肉类/新鲜水果/熟食"));
        waitFor(() -> ((RecyclerView) screen.findViewById(R.id.list_view)).getAdapter() != null);
        assertEquals(items("1011", "1010"), shown());
        assertEquals(View.GONE, screen.findViewById(R.id.ceng2).getVisibility());
    }
}
