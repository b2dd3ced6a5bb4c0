/*
 * Drives MainActivity and fenleibiao against the local server and checks the intents that their
 * taps start. Tests read started intents with getNextStartedActivity, which consumes each one, so
 * successive reads see successive starts. Tests that stop the server start a new one before
 * ending, so stopServer has one to stop. One test swaps in a SecurityManager to catch System.exit.
 */
package com.example.hellotaobao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.classic.common.MultipleStatusView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

/** MainActivity's search box, category list, grids, version check and back key; fenleibiao's grid. */
public class MainScreenTest extends ShopTest {
    private static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps a row of the list and returns the intent it starts. */
    static Intent tap(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        waitFor(() -> list.getAdapter() != null);
        layOut(list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void searchBoxSearchesTheTrimmedTextAndRejectsBlanks() {
        MainActivity main = main();
        EditText box = main.findViewById(R.id.text2);
        box.setText("   ");
        main.findViewById(R.id.btn_sou).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        // Cleared so the next assertion proves that the editor action showed its own toast.
        ShadowToast.reset();
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        // Neither blank attempt started a screen.
        assertNull(shadowOf(main).getNextStartedActivity());

        box.setText(" 连衣裙 ");
        main.findViewById(R.id.btn_sou).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(search.class.getName(), intent.getComponent().getClassName());
        // The surrounding spaces are trimmed before the keyword is passed as "tab".
        assertEquals("连衣裙", intent.getStringExtra("tab"));
        // The first intent was already consumed, so this reads the one the editor action started.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("连衣裙", shadowOf(main).getNextStartedActivity().getStringExtra("tab"));
    }

    @Test
    public void categoryRowOpensItsCategoryAndNoNetworkShowsItsView() {
        Intent intent = tap(main(), R.id.list_view5, 1);
        assertEquals(fenleibiao.class.getName(), intent.getComponent().getClassName());
        assertEquals("30", intent.getStringExtra("name"));
        assertEquals("男装", intent.getStringExtra("tab"));

        server.stop();
        MainActivity main = main();
        MultipleStatusView statusView = main.findViewById(R.id.simple4_multiple_status_view);
        waitForToast("网络错误");
        assertEquals("网络不可用，点击重试", status(statusView));
        // A new server, so that stopServer has one to stop.
        server = shopserver.ShopServer.start();
    }

    /** An error answer shows the list's error view, and fenleibiao hides its overlay on one and on no network. */
    @Test
    public void brokenAnswersEndTheLoading() {
        // Without this field the categories answer lacks its data, which shows the error view.
        server.data.remove("categories");
        MultipleStatusView statusView = main().findViewById(R.id.simple4_multiple_status_view);
        waitForToast("数据维护中，请稍候重试");
        assertEquals("加载失败，点击重试", status(statusView));
        // The first pass runs with the server up. The stop at the end of that pass makes the
        // second pass meet no network.
        for (String toast : new String[]{"数据维护中，请稍候重试", "网络错误"}) {
            // Cleared so that a leftover toast with the same text cannot satisfy the wait.
            ShadowToast.reset();
            fenleibiao screen = Robolectric.buildActivity(fenleibiao.class,
                    new Intent().putExtra("name", "16").putExtra("tab", "女装")).setup().get();
            waitForToast(toast);
            assertEquals(View.GONE, screen.findViewById(R.id.ceng).getVisibility());
            server.stop();
        }
        server = shopserver.ShopServer.start();
    }

    @Test
    public void gridsOpenTheirScreens() {
        MainActivity main = main();
        Intent nine = tap(main, R.id.recyclerYun, 0);
        assertEquals(jiukuaijiu.class.getName(), nine.getComponent().getClassName());
        assertEquals("九块九", nine.getStringExtra("name"));
        Intent ranking = tap(main, R.id.recyclerYun, 2);
        assertEquals(chaogaofan.class.getName(), ranking.getComponent().getClassName());
        assertEquals("女装", ranking.getStringExtra("name"));
        Intent category = tap(main, R.id.recyclerYun2, 1);
        assertEquals(fenleibiao.class.getName(), category.getComponent().getClassName());
        assertEquals("1801", category.getStringExtra("name"));
        assertEquals("美容护肤/美体/精油", category.getStringExtra("tab"));
    }

    @Test
    public void newerVersionShowsTheUpdateDialogAndTheSameVersionNone() throws InterruptedException {
        MainActivity first = main();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本1.1", shadowOf(dialog).getTitle().toString());
        assertEquals("修复已知问题，优化体验", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Peeks so that polling does not consume the intent that is asserted next.
        waitFor(() -> shadowOf(first).peekNextStartedActivity() != null);
        Intent download = shadowOf(first).getNextStartedActivity();
        assertEquals("http://127.0.0.1/hellotaobao.apk", download.getDataString());

        ShadowAlertDialog.reset();
        // The server now reports version id 1, which must not bring up the dialog.
        server.data.getAsJsonObject("version").addProperty("versionId", "1");
        MainActivity main = main();
        waitFor(() -> ((RecyclerView) main.findViewById(R.id.list_view5)).getAdapter() != null);
        // The category list is only a sign that answers are arriving. The pause and the extra
        // looper pass give the version answer time to be handled before the absence of a dialog is
        // checked.
        Thread.sleep(300);
        waitFor(() -> true);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        MainActivity main = main();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // Swaps in a manager whose checkExit throws, so that System.exit surfaces as an exception
        // instead of ending the JVM. Its empty checkPermission allows everything else, including
        // putting the old manager back.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
            // Reached only if the second press did not call System.exit.
            throw new AssertionError("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        // The activity was finished before the exit was attempted.
        assertTrue(main.isFinishing());
    }

    @Test
    public void categoryWithSubcategoriesShowsTheirGrid() {
        // Category 16 has subcategories, so the overlay ceng2 stays visible and its grid lists
        // three of them.
        fenleibiao screen = Robolectric.buildActivity(fenleibiao.class,
                new Intent().putExtra("name", "16").putExtra("tab", "女装")).setup().get();
        RecyclerView grid = screen.findViewById(R.id.recyclerYun2);
        waitFor(() -> grid.getAdapter() != null);
        assertTrue(screen.findViewById(R.id.ceng2).isShown());
        assertEquals(3, grid.getAdapter().getItemCount());
        Intent sub = tap(screen, R.id.recyclerYun2, 1);
        assertEquals("50010850", sub.getStringExtra("name"));
        assertEquals("连衣裙", sub.getStringExtra("tab"));
    }
}
