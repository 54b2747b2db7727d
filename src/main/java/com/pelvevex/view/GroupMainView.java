/*
 * Binds one file or folder entry to a RecyclerView row and wires the row's taps. The constructor
 * looks up the child views and, for layouts that lack a path label, sizes the icon from the view
 * mode in Globals.sView. setItem fills the name, icon and check mark, then attaches click and
 * long-click listeners. A tap either toggles selection, opens a folder, opens a file or returns a
 * picked path, depending on Globals state. setDetailItem adds size, date and path text and then
 * delegates to setItem.
 */
package com.pelvevex.view;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelvevex.dialog.ViewDialog;
import com.pelvevex.explorer.R;
import com.pelvevex.libs.utils.IntentUtils;
import com.pelvevex.libs.utils.InterfaceUtils;
import com.pelvevex.model.ItemModel;
import com.pelvevex.utils.Globals;
import com.pelvevex.utils.KeyUtils;
import com.pelvevex.utils.OpenFileUtils;
import com.pelvevex.utils.ReplaceTo;

import java.io.File;
import java.util.ArrayList;

public class GroupMainView extends RecyclerView.ViewHolder {
    private View mView;

    private TextView tvSize;
    private TextView tvDate;
    private TextView tvPath;
    private TextView tvName;

    private ImageView imgIcon;
    private ImageView imgCheck;

    /**
     * findViewById returns null for ids missing from the inflated layout, so which fields are null
     * depends on the row layout chosen for the current view mode.
     */
    public GroupMainView(View v) {
        super(v);
        mView = v;
        tvName = v.findViewById(R.id.tvName);
        imgIcon = v.findViewById(R.id.imgIcon);
        tvSize = v.findViewById(R.id.tvSize);
        tvDate = v.findViewById(R.id.tvDate);
        tvPath = v.findViewById(R.id.tvPath);
        imgCheck = v.findViewById(R.id.imgCheck);
        // A null tvPath marks the icon-grid and list layouts, whose icon height comes from
        // Globals.sView; detail layouts keep their XML sizing.
        if (tvPath == null) {
            RelativeLayout.LayoutParams layoutParams = null;
            if (Globals.sView.equals(KeyUtils.LARGE_ICON)) {
                int size = mView.getResources().getDimensionPixelOffset(R.dimen.width_height_large);
                layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, size);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            } else if (Globals.sView.equals(KeyUtils.MEDIUM_ICON)) {
                int size = mView.getResources().getDimensionPixelOffset(R.dimen.width_height_medium_large);
                layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, size);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            } else if (Globals.sView.equals(KeyUtils.SMALL_ICON)) {
                int size = mView.getResources().getDimensionPixelOffset(R.dimen.width_height_medium);
                layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, size);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            } else if (Globals.sView.equals(KeyUtils.LIST)) {
                int size = mView.getResources().getDimensionPixelOffset(R.dimen.width_height_normal);
                // LIST mode uses a square icon of the normal dimension, while the three icon modes
                // span the full row width and are centred.
                layoutParams = new RelativeLayout.LayoutParams(size, size);
            }
            imgIcon.setLayoutParams(layoutParams);
        }
    }

    /**
     * data is the adapter's backing list and pos is this item's index in it; isSelect says whether
     * selection mode is active for the whole list.
     */
    public void setItem(ArrayList<ItemModel> data, final ItemModel item, final int pos, final boolean isSelect,
                        final AppCompatActivity activity, final ViewDialog dialog) {
        tvName.setText(item.mName);
        // Reset on every bind because rows are recycled and a previous picture or video bind may
        // have left CENTER_CROP.
        imgIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        try {
            if (item.mIsDirectory) {
                int resId = R.drawable.ic_folder1;
                // Globals.sColor values 0 to 5 pick one of six folder drawables; any other value
                // keeps ic_folder1 from the initializer.
                switch (Globals.sColor) {
                    case 0:
                        resId = R.drawable.ic_folder1;
                        break;
                    case 1:
                        resId = R.drawable.ic_folder2;
                        break;
                    case 2:
                        resId = R.drawable.ic_folder3;
                        break;
                    case 3:
                        resId = R.drawable.ic_folder4;
                        break;
                    case 4:
                        resId = R.drawable.ic_folder5;
                        break;
                    case 5:
                        resId = R.drawable.ic_folder6;
                        break;
                }
                imgIcon.setImageDrawable(mView.getResources().getDrawable(resId));
            } else {
                if (item.mType.equals(KeyUtils.PICTURES)) {
                    final String imageUri = Uri.decode("file://" + item.mImageString);
                    Globals.sImageLoader.displayImage(imageUri, imgIcon, Globals.optionsNormal);
                    imgIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
                } else if (item.mType.equals(KeyUtils.APK)) {
                    final PackageManager pm = mView.getContext().getPackageManager();
                    // Setting sourceDir and publicSourceDir to the archive path lets loadIcon read
                    // the icon from the apk file itself rather than from an installed package.
                    PackageInfo info = pm.getPackageArchiveInfo(item.mDir, PackageManager.GET_ACTIVITIES);
                    info.applicationInfo.sourceDir = item.mDir;
                    info.applicationInfo.publicSourceDir = item.mDir;
                    imgIcon.setImageDrawable(info.applicationInfo.loadIcon(mView.getContext().getPackageManager()));
                } else if (item.mType.equals(KeyUtils.VIDEOS)) {
                    Glide.with(mView.getContext()).load(new File(item.mDir)).into(imgIcon);
                    imgIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
                } else {
                    imgIcon.setImageResource(item.mImageId);
                }
            }
        } catch (Exception | OutOfMemoryError e) {
            // Any exception (for example a null PackageInfo for an unreadable apk) or an
            // out-of-memory error while decoding falls back to the generic file icon.
            imgIcon.setImageResource(R.drawable.ic_file);
        }
        // The check mark is shown only in selection mode and mirrors mIsCheck; outside it the view
        // is GONE so it takes no space.
        if (isSelect) {
            imgCheck.setVisibility(View.VISIBLE);
            if (item.mIsCheck) {
                imgCheck.setImageResource(R.drawable.ic_check);
            } else {
                imgCheck.setImageResource(R.drawable.ic_un_check);
            }
        } else {
            imgCheck.setVisibility(View.GONE);
        }

        // Listeners are reattached on every bind so they capture this row's item and pos.
        // Returning true consumes the long press, so lifting the finger is not a tap as well.
        mView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                dialog.showOptionDialog(activity, item);
                // Tags the event with the row position as a string so the receiver knows which
                // item the long press started from.
                InterfaceUtils.sendEvent(new String[]{KeyUtils.SELECT_ALL, "" + pos});
                return true;
            }
        });

        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In selection mode a tap flips mIsCheck and the check icon in place without
                // rebinding, then stores the item back at pos in the backing list.
                if (isSelect) {
                    imgCheck.setVisibility(View.VISIBLE);
                    if (item.mIsCheck) {
                        imgCheck.setImageResource(R.drawable.ic_un_check);
                        item.mIsCheck = false;
                    } else {
                        imgCheck.setImageResource(R.drawable.ic_check);
                        item.mIsCheck = true;
                    }
                    data.set(pos, item);
                } else {
                    if (item.mIsDirectory) {
                        // Rebuilds an absolute path from the segments, skipping index 0; for
                        // example mPath {"x", "sdcard", "Download"} yields "/sdcard/Download".
                        StringBuilder path = new StringBuilder();
                        for (int j = 1; j < item.mPath.length; j++) {
                            path.append("/");
                            path.append(item.mPath[j]);
                        }
                        ReplaceTo.mainPage(activity, path.toString());
                    } else {
                        // Globals.sIsPickup means another activity asked for a file, so the tap
                        // returns the path instead of opening the file.
                        if (!Globals.sIsPickup)
                            OpenFileUtils.open(activity, item);
                        else {
                            // Cleared before returning the result so later taps open files
                            // normally.
                            Globals.sIsPickup = false;
                            IntentUtils.backData(Globals.getInstance().sPickActivity, item.mDir);
                            // finishAffinity needs API 16, so older devices exit the process
                            // instead; if finishAffinity throws, only this activity is finished.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                try {
                                    activity.finishAffinity();
                                } catch (Exception ex) {
                                    activity.finish();
                                }
                            } else
                                System.exit(0);
                            // Drops the reference to the requesting activity once its result has
                            // been delivered.
                            Globals.getInstance().sPickActivity = null;
                        }
                    }
                }
            }
        });
    }

    /**
     * Binds the extra text of the detail layout and then the common fields through setItem.
     */
    public void setDetailItem(ArrayList<ItemModel> data, ItemModel item, final int pos, final boolean isSelect,
                              final AppCompatActivity activity, final ViewDialog dialog) {
        // tvSize is null in non-detail layouts, so in that case nothing is bound at all, not even
        // the name and icon from setItem.
        if (item == null || tvSize == null) return;
        tvSize.setText(item.mSize);
        tvDate.setText(item.mDate);
        tvPath.setText(item.mDir);
        setItem(data, item, pos, isSelect, activity, dialog);
    }
}
