package signin;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the shop's sign-in service, whose SDK no registry serves and which can't be reached
 * here. It signs in the account that the system property signin.account names, written
 * "nick,numeric user id", and fails when none is set. The answer comes on the main thread.
 */
public class ShopLogin {
    public interface Callback {
        void onSuccess(String nick, String userId);

        void onFailure(String message);
    }

    public static void login(final Callback callback) {
        final String[] account = System.getProperty("signin.account", "").split(",");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (account.length == 2) {
                    callback.onSuccess(account[0], account[1]);
                } else {
                    callback.onFailure("未设置登录账户");
                }
            }
        });
    }
}
