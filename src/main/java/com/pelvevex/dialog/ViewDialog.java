/*
 * Builds the file explorer's pop-up dialogs: colour choice, per-item actions, item properties and
 * view mode. Each dialog follows the same pattern: a titleless Dialog in CustomThemeDialog that
 * closes on an outside touch, with its rows wired to listeners. The action dialogs do no work
 * themselves; each tap passes a two-string array of event key and payload to the inherited
 * sendEvent and then dismisses. setIcon is shared by the option and properties dialogs to pick the
 * item's picture.
 */
package com.pelvevex.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvevex.explorer.R;
import com.pelvevex.libs.utils.InterfaceUtils;
import com.pelvevex.libs.utils.KeyWordUtils;
import com.pelvevex.libs.utils.Utils;
import com.pelvevex.model.ItemModel;
import com.pelvevex.utils.Globals;
import com.pelvevex.utils.KeyUtils;
import com.pelvevex.utils.NativeBannerUtils;

public class ViewDialog extends InterfaceUtils {

    /**
     * Picks the icon by checking, in order: folder flag, picture type, APK type, then the item's
     * own drawable id. Any exception in a branch shows the generic file icon instead. For example,
     * a non-folder item with a null mType throws on equals and ends up as ic_file.
     */
    private void setIcon(Context context, ImageView imgDialog, ItemModel item) {
        try {
            if (item.mIsDirectory) {
                imgDialog.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_folder1));
            } else if (item.mType.equals(KeyUtils.PICTURES)) {
                String imageUri = "file://" + item.mImageString;
                imageUri = Uri.decode(imageUri);
                Globals.sImageLoader.displayImage(imageUri, imgDialog, Globals.optionsNormal);
            } else if (item.mType.equals(KeyUtils.APK)) {
                // Reads the package info straight from the archive file. Both source paths are
                // then pointed at that file so loadIcon can find the archive's resources. If the
                // archive cannot be parsed, the null result throws and the catch shows the default
                // icon.
                PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(item.mDir, PackageManager.GET_ACTIVITIES);
                packageInfo.applicationInfo.sourceDir = item.mDir;
                packageInfo.applicationInfo.publicSourceDir = item.mDir;
                imgDialog.setImageDrawable(packageInfo.applicationInfo.loadIcon(context.getPackageManager()));
            } else {
                imgDialog.setImageResource(item.mImageId);
            }
        } catch (Exception e) {
            imgDialog.setImageResource(R.drawable.ic_file);
        }
    }

    /**
     * Static, so sendEvent, called unqualified here, is a static member of InterfaceUtils. Each of
     * the six colour rows sends KeyWordUtils.COLOR with its index as text, "0" for rl1 up to "5"
     * for rl6.
     */
    public static void showColorDialog(final AppCompatActivity activity) {
        final Dialog dialog = new Dialog(activity, R.style.CustomThemeDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_color_dialog);
        dialog.setCanceledOnTouchOutside(true);

        RelativeLayout rl1 = dialog.findViewById(R.id.rl1);
        RelativeLayout rl2 = dialog.findViewById(R.id.rl2);
        RelativeLayout rl3 = dialog.findViewById(R.id.rl3);
        RelativeLayout rl4 = dialog.findViewById(R.id.rl4);
        RelativeLayout rl5 = dialog.findViewById(R.id.rl5);
        RelativeLayout rl6 = dialog.findViewById(R.id.rl6);

        rl1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendEvent(new String[]{KeyWordUtils.COLOR, "0"});
                dialog.dismiss();
            }
        });
        rl2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendEvent(new String[]{KeyWordUtils.COLOR, "1"});
                dialog.dismiss();
            }
        });
        rl3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendEvent(new String[]{KeyWordUtils.COLOR, "2"});
                dialog.dismiss();
            }
        });
        rl4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendEvent(new String[]{KeyWordUtils.COLOR, "3"});
                dialog.dismiss();
            }
        });
        rl5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendEvent(new String[]{KeyWordUtils.COLOR, "4"});
                dialog.dismiss();
            }
        });
        rl6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendEvent(new String[]{KeyWordUtils.COLOR, "5"});
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Offers the actions for one item. Every row sends its own KeyUtils key together with
     * item.mDir, so the receiver identifies the item by its path alone.
     */
    public void showOptionDialog(AppCompatActivity activity, final ItemModel item) {
        final Dialog dialog = new Dialog(activity, R.style.CustomThemeDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_option_dialog);
        dialog.setCanceledOnTouchOutside(true);

        ImageView imgDialog = dialog.findViewById(R.id.imgDialog);
        TextView tvOpenWith = dialog.findViewById(R.id.tvOpenWith);
        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        TextView tvCopy = dialog.findViewById(R.id.tvCopy);
        TextView tvCut = dialog.findViewById(R.id.tvCut);
        TextView tvDelete = dialog.findViewById(R.id.tvDelete);
        TextView tvRename = dialog.findViewById(R.id.tvRename);
        TextView tvAddToFavorite = dialog.findViewById(R.id.tvAddToFavorite);
        TextView tvAddToDesktop = dialog.findViewById(R.id.tvAddToDesktop);
        TextView tvExtractTo = dialog.findViewById(R.id.tvExtractTo);
        TextView tvZipTo = dialog.findViewById(R.id.tvZipTo);
        TextView tvShare = dialog.findViewById(R.id.tvShare);
        TextView tvProperties = dialog.findViewById(R.id.tvProperties);
        RelativeLayout rlExtractTo = dialog.findViewById(R.id.rlExtractTo);

        // The native banner is added only while the remove-ads preference is false. removeAllViews
        // first keeps the frame from holding an earlier banner.
        if (!Utils.getBooleanPreferences(activity.getApplicationContext(), KeyUtils.IS_REMOVE_ADS)) {
            FrameLayout fmBannerAds = dialog.findViewById(R.id.fmBannerAds);
            fmBannerAds.removeAllViews();
            fmBannerAds.addView(NativeBannerUtils.getView(activity.getApplicationContext()));
        }

        tvTitle.setText(item.mName);
        setIcon(activity.getApplicationContext(), imgDialog, item);
        // The extract row is hidden unless the type is ZIP or APK. The null check comes first
        // because mType can be null here.
        if (item.mType != null && (item.mType.equals(KeyUtils.ZIP) || item.mType.equals(KeyUtils.APK))) {
            rlExtractTo.setVisibility(View.VISIBLE);
        }
        tvOpenWith.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendEvent(new String[]{KeyUtils.OPEN_WITH, item.mDir});
                dialog.dismiss();
            }
        });
        tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendEvent(new String[]{KeyUtils.COPY, item.mDir});
                dialog.dismiss();
            }
        });
        tvCut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendEvent(new String[]{KeyUtils.CUT, item.mDir});
                dialog.dismiss();
            }
        });
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendEvent(new String[]{KeyUtils.DELETE, item.mDir});
                dialog.dismiss();
            }
        });
        tvRename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendEvent(new String[]{KeyUtils.RENAME, item.mDir});
                dialog.dismiss();
            }
        });
        tvAddToFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendEvent(new String[]{KeyUtils.ADD_TO_FAVORITE, item.mDir});
                dialog.dismiss();
            }
        });
        tvAddToDesktop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendEvent(new String[]{KeyUtils.ADD_TO_DESKTOP, item.mDir});
                dialog.dismiss();
            }
        });
        tvExtractTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendEvent(new String[]{KeyUtils.EXTRAC_TO, item.mDir});
                dialog.dismiss();
            }
        });
        // The zip action reuses the ZIP type key as its event key.
        tvZipTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendEvent(new String[]{KeyUtils.ZIP, item.mDir});
                dialog.dismiss();
            }
        });
        tvProperties.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendEvent(new String[]{KeyUtils.PROPERTIES, item.mDir});
                dialog.dismiss();
            }
        });
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendEvent(new String[]{KeyUtils.SHARE, item.mDir});
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @SuppressLint("SetTextI18n")
    public void showPropertiesDialog(final Activity activity, final ItemModel item) {
        final Dialog dialog = new Dialog(activity, R.style.CustomThemeDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_properties_dialog);
        dialog.setCanceledOnTouchOutside(true);

        ImageView imgDialog = dialog.findViewById(R.id.imgDialog);
        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        TextView tvType = dialog.findViewById(R.id.tvType);
        TextView tvPath = dialog.findViewById(R.id.tvPath);
        TextView tvSize = dialog.findViewById(R.id.tvSize);
        TextView tvCreated = dialog.findViewById(R.id.tvCreated);
        TextView tvModified = dialog.findViewById(R.id.tvModified);
        TextView tvOK = dialog.findViewById(R.id.tvOK);
        TextView tvDetailTitle = dialog.findViewById(R.id.tvDetailTitle);
        TextView tvDetail = dialog.findViewById(R.id.tvDetail);

        if (!Utils.getBooleanPreferences(activity.getApplicationContext(), KeyUtils.IS_REMOVE_ADS)) {
            FrameLayout fmBannerAds = dialog.findViewById(R.id.fmBannerAds);
            fmBannerAds.removeAllViews();
            fmBannerAds.addView(NativeBannerUtils.getView(activity.getApplicationContext()));
        }

        tvTitle.setText(item.mName);
        // A null or NONE type is replaced on the item with the text "Folder" or "File". Because
        // setIcon runs later, it sees this replacement rather than the original null.
        if (item.mType == null || item.mType.equals(KeyUtils.NONE)) {
            if (item.mIsDirectory) {
                item.mType = "Folder";
            } else {
                item.mType = "File";
            }
        } else {
            if (item.mType.equals(KeyUtils.PICTURES) || item.mType.equals(KeyUtils.VIDEOS)) {
                try {
                    int width = 0, height = 0;
                    if (item.mType.equals(KeyUtils.PICTURES)) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // With inJustDecodeBounds only the image header is read, so outWidth and
                        // outHeight give the size without loading pixels. For example, a 4000x3000
                        // photo shows "4000x3000".
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(item.mDir, options);

                        width = options.outWidth;
                        height = options.outHeight;
                    } else if (item.mType.equals(KeyUtils.VIDEOS)) {
                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        try {
                            // Width and height come back as strings. A missing value makes
                            // parseInt throw, and the catch below then leaves the detail row
                            // unset.
                            retriever.setDataSource(item.mDir);

                            // Below this API level the size is not read, so the row shows "0x0".
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                                width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                                height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                            }
                        } finally {
                            // Released in finally so the retriever is freed even when reading the
                            // metadata fails.
                            retriever.release();
                        }
                    }
                    tvDetailTitle.setText("Res:");
                    tvDetail.setText(width + "x" + height);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (item.mType.equals(KeyUtils.MUSIC)) {
                // Starts empty, so if setDataSource fails the detail row is still titled but its
                // text is blank.
                String metaData = "";
                try {
                    MediaMetadataRetriever metaRetriver = new MediaMetadataRetriever();
                    try {
                        metaRetriver.setDataSource(item.mDir);
                        metaData = "Title: " + metaRetriver.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
                        metaData += "\nAlbum: " + metaRetriver.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM);
                        metaData += "\nArtist: " + metaRetriver.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
                        metaData += "\nGenre: " + metaRetriver.extractMetadata(MediaMetadataRetriever.METADATA_KEY_GENRE);
                    } finally {
                        metaRetriver.release();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                tvDetailTitle.setText("Details:");
                tvDetail.setText(metaData);
            }
        }
        // These fields are copied from the item without further formatting.
        tvType.setText(item.mType);
        tvPath.setText(item.mDir);
        tvSize.setText(item.mSize);
        tvCreated.setText(item.mDate);
        tvModified.setText(item.mModified);

        setIcon(activity.getApplicationContext(), imgDialog, item);

        tvOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Showing can fail with BadTokenException when the activity's window is no longer valid. A
        // toast is shown instead of letting the crash through.
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
            Toast.makeText(activity.getApplicationContext(), "error", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Offers five layout modes. Each row sends KeyUtils.VIEW with one of LARGE_ICON, MEDIUM_ICON,
     * SMALL_ICON, LIST or DETAIL, and applying the mode is left to whoever receives the event.
     */
    public void showViewDialog(AppCompatActivity activity) {
        final Dialog dialog = new Dialog(activity, R.style.CustomThemeDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_view_dialog);
        dialog.setCanceledOnTouchOutside(true);

        RelativeLayout rlLargeIcon = dialog.findViewById(R.id.rlLargeIcon);
        RelativeLayout rlMediumIcon = dialog.findViewById(R.id.rlMediumIcon);
        RelativeLayout rlSmallIcon = dialog.findViewById(R.id.rlSmallIcon);
        RelativeLayout rlList = dialog.findViewById(R.id.rlList);
        RelativeLayout rlDetail = dialog.findViewById(R.id.rlDetail);

        rlLargeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendEvent(new String[]{KeyUtils.VIEW, KeyUtils.LARGE_ICON});
                dialog.dismiss();
            }
        });
        rlMediumIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendEvent(new String[]{KeyUtils.VIEW, KeyUtils.MEDIUM_ICON});
                dialog.dismiss();
            }
        });
        rlSmallIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendEvent(new String[]{KeyUtils.VIEW, KeyUtils.SMALL_ICON});
                dialog.dismiss();
            }
        });
        rlList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendEvent(new String[]{KeyUtils.VIEW, KeyUtils.LIST});
                dialog.dismiss();
            }
        });
        rlDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendEvent(new String[]{KeyUtils.VIEW, KeyUtils.DETAIL});
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
