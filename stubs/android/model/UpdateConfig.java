package model;

/**
 * Stand-in for com.teprinciple:updateapputils' UpdateConfig, which no registry serves: the settings
 * the app sets. Only the notification image is used, as the update dialog's icon.
 */
public class UpdateConfig {
    boolean checkWifi = true;
    boolean needCheckMd5;
    int notifyImgRes;

    public void setCheckWifi(boolean checkWifi) {
        this.checkWifi = checkWifi;
    }

    public void setNeedCheckMd5(boolean needCheckMd5) {
        this.needCheckMd5 = needCheckMd5;
    }

    public void setNotifyImgRes(int notifyImgRes) {
        this.notifyImgRes = notifyImgRes;
    }

    public int getNotifyImgRes() {
        return notifyImgRes;
    }
}
