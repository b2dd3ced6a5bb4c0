package com.example.hellotaobao;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.classic.common.MultipleStatusView;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import shopserver.ShopServer;

/** Each test runs against a fresh server replacement, logged out unless it logs in. */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTest {
    static final String A = "2088000000123456";
    protected ShopServer server;
    private HttpServer fixed;

    @Before
    public void startServer() {
        server = ShopServer.start();
    }

    @After
    public void stopServer() {
        if (fixed != null) {
            fixed.stop(0);
        } else {
            server.stop();
        }
        System.clearProperty("signin.account");
    }

    /** Puts in the server's place one that answers every request with this body. */
    void answerAll(String body) throws IOException {
        server.stop();
        fixed = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(System.getProperty("hellotaobao.server")).getPort()), 0);
        fixed.createContext("/", ex -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        });
        fixed.start();
    }

    /** Stores a login as GoTao does. */
    static void login(String nick, String shouji) {
        RuntimeEnvironment.getApplication().getSharedPreferences("loginfanliwangmeng", Context.MODE_PRIVATE).edit()
                .putBoolean("isLogin", true).putString("loginUserName", nick).putString("loginShouji", shouji).commit();
    }

    /** Runs the main looper until the condition holds: answers arrive from OkHttp's threads. */
    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }

    /** Waits until a toast with this text shows. */
    static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** What a status view shows: "content", "loading" or the text of its error or no-network view. */
    static String status(MultipleStatusView view) {
        for (int i = 0; i < view.getChildCount(); i++) {
            View child = view.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                if (i == 0) {
                    return "content";
                }
                return child instanceof TextView ? ((TextView) child).getText().toString() : "loading";
            }
        }
        return "none";
    }

    /** Lays the list out on a tall screen, so that its rows exist. */
    static void layOut(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    /** The texts of every visible TextView under the view, in order. */
    static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }
}
