/*
 * Plain holder for a favourite row's name label and icon view.
 */
package com.pelvevex.view;

import android.widget.ImageView;
import android.widget.TextView;

public class GroupFavView {
    public TextView tvName;
    public ImageView imgIcon;
}
