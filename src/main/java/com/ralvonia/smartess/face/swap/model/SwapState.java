/*
 * Read-only view of a promoted app's icon and title, implemented by AppItem.
 */
package com.ralvonia.smartess.face.swap.model;

/**
 * What the promoted-app lists show for one entry: getAppIcon() is its icon url and getTitle() its
 * name.
 */
public interface SwapState {
    String getAppIcon();

    String getTitle();
}
