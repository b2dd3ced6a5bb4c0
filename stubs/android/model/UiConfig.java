package model;

/**
 * Stand-in for com.teprinciple:updateapputils' UiConfig, which no registry serves: the dialog
 * style the app picks. This stand-in has one plain dialog for every type.
 */
public class UiConfig {
    String uiType;

    public void setUiType(String uiType) {
        this.uiType = uiType;
    }
}
