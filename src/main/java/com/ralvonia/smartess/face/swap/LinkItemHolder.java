/*
 * Caches one exit-link row's name and icon views, stored as that row's tag.
 */
package com.ralvonia.smartess.face.swap;

import android.widget.ImageView;
import android.widget.TextView;

final class LinkItemHolder {
    TextView name;
    ImageView icon;

    LinkItemHolder() {
    }
}
