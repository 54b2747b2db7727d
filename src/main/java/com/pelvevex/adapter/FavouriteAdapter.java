/*
 * Backs a list view of favourite items. getView reuses or inflates a row through getList, fills in
 * the name and icon in setIcon, and attaches click and long-click handlers. A click on a directory
 * opens it on the main page, and a click on a file opens the file. A long click asks whether to
 * delete the favourite. swap replaces the backing list and refreshes every row.
 */
package com.pelvevex.adapter;

import android.annotation.SuppressLint;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvevex.explorer.R;
import com.pelvevex.libs.custom.CustomDialog;
import com.pelvevex.model.ItemModel;
import com.pelvevex.utils.Globals;
import com.pelvevex.utils.KeyUtils;
import com.pelvevex.utils.OpenFileUtils;
import com.pelvevex.utils.ReplaceTo;
import com.pelvevex.view.GroupFavView;

import java.util.ArrayList;

public class FavouriteAdapter extends BaseAdapter {

    RelativeLayout.LayoutParams mParams;
    /**
     * Backing list that getCount and getItem read on every call; the adapter keeps the caller's
     * list itself, and swap replaces it as a whole.
     */
    private ArrayList<ItemModel> mData;
    private AppCompatActivity mContext;

    public FavouriteAdapter(AppCompatActivity context, ArrayList<ItemModel> data) {

        mData = data;
        mContext = context;
    }

    @SuppressLint("InflateParams")
    private View getList(View convertView, ItemModel fItem) {
        GroupFavView holder;
        // A new row is inflated only when no recycled view is given; the holder is stored as the
        // view's tag so later calls skip findViewById.
        if (convertView == null) {
            holder = new GroupFavView();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.group_favourite, null);
            holder.tvName = convertView.findViewById(R.id.tvName);
            holder.imgIcon = convertView.findViewById(R.id.imgIcon);
            convertView.setTag(holder);
        } else {
            holder = (GroupFavView) convertView.getTag();
        }
        setIcon(holder, fItem);
        return convertView;
    }

    private void setIcon(GroupFavView holder, ItemModel fItem) {
        holder.tvName.setText(fItem.mName);
        // Icons are chosen in order: directories first, then pictures by type, then APKs, and any
        // other type uses the item's own drawable id.
        if (fItem.mIsDirectory) {
            holder.imgIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_folder1));
        } else if (fItem.mType.equals(KeyUtils.PICTURES)) {
            String imageUri = "file://" + fItem.mImageString;
            imageUri = Uri.decode(imageUri);
            Globals.sImageLoader.displayImage(imageUri, holder.imgIcon, Globals.optionsNormal);
        } else if (fItem.mType.equals(KeyUtils.APK)) {
            // Any failure while reading the archive, including a null result from
            // getPackageArchiveInfo, falls back to the generic file icon.
            try {
                PackageManager pm = mContext.getPackageManager();
                PackageInfo pi = pm.getPackageArchiveInfo(fItem.mDir, PackageManager.GET_ACTIVITIES);
                // loadIcon resolves the icon from the application's source paths, so for an
                // uninstalled APK they must point at the archive file itself.
                pi.applicationInfo.sourceDir = fItem.mDir;
                pi.applicationInfo.publicSourceDir = fItem.mDir;
                holder.imgIcon.setImageDrawable(pi.applicationInfo.loadIcon(pm));
            }catch (Exception e){
                holder.imgIcon.setImageResource(R.drawable.ic_file);
            }
        } else {
            holder.imgIcon.setImageResource(fItem.mImageId);
        }
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public ItemModel getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are only positions, so they do not stay stable across swap.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final ItemModel fItem = getItem(i);
        // Listeners are set again on every call so a recycled row acts on the item it now shows,
        // not the one it showed before.
        final View finalView = getList(view, fItem);
        finalView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fItem.mIsDirectory) {
                    StringBuilder dir = new StringBuilder();
                    // Rebuilds an absolute path from the segments after index 0; for example mPath
                    // {"", "storage", "Music"} gives "/storage/Music", and an array of one element
                    // gives an empty string.
                    for (int i = 1; i < fItem.mPath.length; i++) {
                        dir.append("/").append(fItem.mPath[i]);
                    }
                    ReplaceTo.mainPage(mContext, dir.toString());

                } else {
                    OpenFileUtils.open(mContext, fItem);
                }
            }
        });

        finalView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The dialog is keyed by DELETE_FAV and the item's id; returning true consumes the
                // long press so no click follows it.
                new CustomDialog().showConfirmDialog(mContext, KeyUtils.DELETE_FAV, fItem.mId, "Delete", "Do you want to delete " + fItem.mName + " ?");
                return true;
            }
        });
        return finalView;
    }

    public void swap(ArrayList<ItemModel> data) {
        mData = data;
        notifyDataSetChanged();
    }
}
