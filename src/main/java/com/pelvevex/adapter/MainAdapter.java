/*
 * Feeds a RecyclerView of file items whose row layout depends on the global view mode in
 * Globals.sView. Creating a row inflates the list, detail or default layout. Binding hands each
 * GroupMainView the whole list, its item, its position, the selection flag, the activity and the
 * dialog. A null list is replaced by an empty one, so the item count is always valid.
 */
package com.pelvevex.adapter;

import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvevex.dialog.ViewDialog;
import com.pelvevex.explorer.R;
import com.pelvevex.model.ItemModel;
import com.pelvevex.utils.Globals;
import com.pelvevex.utils.KeyUtils;
import com.pelvevex.view.GroupMainView;

import java.util.ArrayList;

public class MainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Selection-mode flag passed to every bind; a change shows only on rows bound afterwards, such
     * as after notifyDataSetChanged.
     */
    public boolean mIsSelect;
    private ArrayList<ItemModel> mData;
    private LayoutInflater mInflater;
    private ViewDialog mDialog;
    private AppCompatActivity mContext;

    public MainAdapter(AppCompatActivity context, ArrayList<ItemModel> data, ViewDialog dialog) {
        // Null data becomes an empty list so getItemCount and getItem never dereference null.
        if (data == null) {
            data = new ArrayList<>();
        }
        mInflater = LayoutInflater.from(context);
        mIsSelect = false;
        mData = data;
        mContext = context;
        mDialog = dialog;
    }

    private ItemModel getItem(int position) {
        return mData.get(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Both this method and onCreateViewHolder read Globals.sView at call time. LIST and any
        // unknown mode bind with setItem, and only DETAIL uses setDetailItem.
        if (Globals.sView.equals(KeyUtils.LIST)) {
            ((GroupMainView) holder).setItem(mData, getItem(position), position,
                    mIsSelect, mContext, mDialog);
        } else if (Globals.sView.equals(KeyUtils.DETAIL)) {
            ((GroupMainView) holder).setDetailItem(mData, getItem(position), position,
                    mIsSelect, mContext, mDialog);
        }else {
            ((GroupMainView) holder).setItem(mData, getItem(position), position,
                    mIsSelect, mContext, mDialog);
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every branch returns the same holder type and only the inflated layout differs;
        // inflating against the parent with attach set to false gives the row the parent's layout
        // params while RecyclerView attaches it itself.
        if (Globals.sView.equals(KeyUtils.LIST)) {
            View view = mInflater.inflate(R.layout.group_list_main, parent, false);
            return new GroupMainView(view);
        }else if (Globals.sView.equals(KeyUtils.DETAIL)) {
            View view = mInflater.inflate(R.layout.group_detail_main, parent, false);
            return new GroupMainView(view);
        }else {
            View view = mInflater.inflate(R.layout.group_main, parent, false);
            return new GroupMainView(view);
        }
    }


    /**
     * Applies the same null guard as the constructor, then refreshes every row, since no finer
     * change information is kept.
     */
    public void swap(ArrayList<ItemModel> data) {
        if (data == null) {
            data = new ArrayList<>();
        }
        mData = data;
        notifyDataSetChanged();
    }
}
