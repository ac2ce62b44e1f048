/*
 * Model of one promoted app, plus one static list shared across screens. setAppList stores the
 * caller's list by reference, and getAppList returns that same object. Whoever holds the list and
 * changes it therefore changes what every reader sees. PromotedAppsTest asserts that the static
 * loader's list is the very object stored here.
 */
package com.ralvonia.smartess.face.swap.model;

import java.util.ArrayList;

/**
 * One promoted app as the promo server lists it. The loaders hand their list to setAppList, and
 * the exit screen reads it back through getAppList.
 */
public class AppItem implements SwapState {
    /**
     * The list starts empty rather than null, so a reader that runs before any load gets an empty
     * list.
     */
    private static ArrayList<AppItem> appList = new ArrayList<>();

    private String appName;
    private String packageName;
    private String appIcon;

    public static void setAppList(ArrayList<AppItem> list) {
        // No copy is made here; the Exit screen makes its own copy when it reads.
        appList = list;
    }

    public static ArrayList<AppItem> getAppList() {
        return appList;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    /**
     * getTitle is the only reader of appName, because there is no getAppName.
     */
    @Override
    public String getTitle() {
        return appName;
    }
}
