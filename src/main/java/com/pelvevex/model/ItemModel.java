package com.pelvevex.model;

/**
 * One file or folder as the lists, dialogs and favourites show it. mPath is mDir split on "/", so
 * index 0 is "" for an absolute path.
 */
public class ItemModel {
    public String mId;
    public String mName;
    public String mDir;
    public String mType;
    public String mImageString;
    public String mSize;
    public String mDate;
    public String mModified;
    public String[] mPath;

    public int mImageId;

    public boolean mIsDirectory;
    public boolean mIsCheck;
}
