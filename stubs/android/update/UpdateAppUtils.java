package update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import model.UiConfig;
import model.UpdateConfig;

/**
 * Stand-in for com.teprinciple:updateapputils, which no registry serves: the calls the app makes.
 * init keeps track of the activity in front; update() shows a dialog there with the title and the
 * content, whose button hands the apk URL on to the system to download.
 */
public class UpdateAppUtils {
    private static final UpdateAppUtils instance = new UpdateAppUtils();
    private static Activity front;
    private String apkUrl, updateTitle, updateContent;
    private UpdateConfig updateConfig = new UpdateConfig();

    public static void init(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            public void onActivityStarted(Activity activity) {
            }

            public void onActivityResumed(Activity activity) {
                front = activity;
            }

            public void onActivityPaused(Activity activity) {
                if (front == activity) {
                    front = null;
                }
            }

            public void onActivityStopped(Activity activity) {
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static UpdateAppUtils getInstance() {
        return instance;
    }

    public UpdateAppUtils apkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public UpdateAppUtils updateTitle(String updateTitle) {
        this.updateTitle = updateTitle;
        return this;
    }

    public UpdateAppUtils updateContent(String updateContent) {
        this.updateContent = updateContent;
        return this;
    }

    /**
     * The argument is ignored here, unlike the library, which styles its update dialog from it.
     */
    public UpdateAppUtils uiConfig(UiConfig uiConfig) {
        return this;
    }

    public UpdateAppUtils updateConfig(UpdateConfig updateConfig) {
        this.updateConfig = updateConfig;
        return this;
    }

    /**
     * The library downloads and installs the apk itself, while this stub only opens the URL with
     * an ACTION_VIEW intent and shows nothing while no activity is resumed.
     */
    public void update() {
        final Activity activity = front;
        if (activity == null) {
            return;
        }
        final String url = apkUrl;
        new AlertDialog.Builder(activity)
                .setIcon(updateConfig.getNotifyImgRes())
                .setTitle(updateTitle)
                .setMessage(updateContent)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }
}
