/*
 * Lists the installed icon packs below a leading default entry, and applies the one the user
 * confirms either to every app or, when the screen is started with a target_package extra, to one
 * app only. onResume rebuilds packList and the parallel wallpaperResources list on every resume,
 * and keeps only the packs that have an icon for the target package. Tapping a row opens one of
 * four confirmation dialogs, chosen by the kind of entry and by whether a target is set.
 * Confirming hands the pack to ThemeLauncherManager, may set the pack's bundled wallpaper scaled
 * down to the screen size, then closes the activity with a toast.
 */
package com.veldaren.rocketl.themes.packs;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mobi.sportshub.R;
import com.veldaren.rocketl.base.RxActivity;
import com.veldaren.rocketl.store.StoreActivity;
import com.veldaren.rocketl.themes.ThemeLauncherManager;
import com.veldaren.rocketl.util.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import me.drakeet.support.toast.ToastCompat;

public class IconPackChooserActivity extends RxActivity {

    /**
     * Rows the adapter shows: index 0 holds a DefaultIcons marker and the rest hold IconPack
     * entries. It is cleared and refilled in onResume.
     */
    List<Object> packList = new ArrayList<>();
    /**
     * Runs parallel to packList by index: null at index 0, then each pack's wallpaper drawable id,
     * which is 0 when the pack has none. Both lists must stay the same length, because the click
     * handler indexes them with the same position.
     */
    List<Integer> wallpaperResources = new ArrayList<>();
    IconPackAdapter mPackAdapter;
    IconPackManager mIconPackManager;
    RecyclerView mRecyclerView;
    Toolbar mToolbar;
    ImageView mBackdropIv;
    /**
     * Package whose single icon is being changed, read from the intent extra. Null means the
     * choice applies to all apps, and it switches each dialog and the default row to the general
     * variant.
     */
    String mTargetPackage = null;
    /**
     * Label of the target app, set in onResume and inserted into the per-app dialog and toast
     * texts.
     */
    String mPackageLabel = null;
    /**
     * Current icon of the target app, shown on the default row in per-app mode; it stays null if
     * the app lookup never succeeds.
     */
    Drawable mPackageIcon = null;

    /**
     * Builds the intent that opens this screen for a single app. The extra key must match the one
     * onCreate reads.
     */
    public static Intent changePackageIcon(Context context, String packageName) {
        Intent intent = new Intent(context, IconPackChooserActivity.class);
        intent.putExtra("target_package", packageName);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.trackEvent("theme_chooser_activity_open");
        setContentView(R.layout.activity_icon_pack_chooser);

        // Read once here; onResume relies on it both to filter the packs and to pick the toolbar
        // title.
        mTargetPackage = getIntent().getStringExtra("target_package");
        mIconPackManager = new IconPackManager(this);

        mToolbar = (Toolbar) findViewById(R.id.icon_pack_toolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mRecyclerView = (RecyclerView) findViewById(R.id.icon_pack_rv);
        LinearLayoutManager lm = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(lm);
        mPackAdapter = new IconPackAdapter();
        mRecyclerView.setAdapter(mPackAdapter);

        mBackdropIv = (ImageView) findViewById(R.id.icon_pack_backdrop);
        Glide.with(this).load(R.raw.nyan_cat).into(mBackdropIv);
        // Tapping the backdrop image opens the store screen.
        mBackdropIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(IconPackChooserActivity.this, StoreActivity.class);
                IconPackChooserActivity.this.startActivity(intent);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Fetched again on every resume, so the list reflects packs as they are at that moment.
        HashMap<String, IconPackManager.IconPack> packs = mIconPackManager.getAvailableIconPacks(true);

        if (mTargetPackage != null){
            // Iterates over a copy of the keys so that removing entries from the map does not
            // disturb the loop. Packs without an icon for the target package are dropped.
            List<String> keys = new ArrayList<>(packs.keySet());
            for (int i = keys.size() - 1; i >= 0; i--){
                String key = keys.get(i);
                IconPackManager.IconPack pack = packs.get(key);
                if (!pack.containsIconForPackage(mTargetPackage)){
                    packs.remove(key);
                }
            }

            PackageManager pm = getPackageManager();
            String label = null;
            // If the package cannot be found, the package name stands in for the label and
            // mPackageIcon keeps its previous value.
            try {
                label = (String)pm.getApplicationLabel(pm.getApplicationInfo(mTargetPackage, 0));
                mPackageIcon = pm.getApplicationIcon(mTargetPackage);

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                label = mTargetPackage;
            }
            mPackageLabel = label;
            // The title format string receives the app label as its single argument.
            mToolbar.setTitle(String.format(Locale.getDefault(), getString(R.string.icon_pack_package_title), label));
        }

        // Clearing first keeps repeated resumes from adding duplicate rows.
        packList.clear();
        packList.add(new DefaultIcons());
        packList.addAll(packs.values());

        // Index 0 is the default entry, which has no wallpaper
        wallpaperResources.clear();
        wallpaperResources.add(null);

        // Starts at 1 to skip the DefaultIcons entry, which is not an IconPack and would fail the
        // cast below.
        for (int i = 1; i < packList.size(); i++) {
            IconPackManager.IconPack iconPack = (IconPackManager.IconPack) packList.get(i);
            Resources res = null;

            try {
                res = getPackageManager().getResourcesForApplication(iconPack.packageName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            // getIdentifier returns 0 when the pack ships no drawable named wallpaper, and the
            // confirm handlers treat 0 as having no wallpaper to set.
            int resId = res.getIdentifier("wallpaper", "drawable", iconPack.packageName);
            wallpaperResources.add(resId);
        }

        // The adapter reads packList and wallpaperResources directly, so both lists must be
        // complete before this notification.
        mPackAdapter.notifyDataSetChanged();
    }

    /**
     * Confirming restores the target app's own icon by applying a null pack scoped to
     * mTargetPackage.
     */
    public void showPackageDefaultAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog);
        builder.setTitle(R.string.icon_pack_confirmation_title)
                .setMessage(String.format(Locale.getDefault(), getString(R.string.icon_pack_package_default_confirmation_message), mPackageLabel))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        Utils.trackEvent("default_individual_icon_applied");
                        ThemeLauncherManager.getInstance().applyIconPack(null, mTargetPackage);
                        finish();
                        ToastCompat.makeText(getApplicationContext(), String.format(Locale.getDefault(), getString(R.string.icon_pack_package_default_confirmation_toast), mPackageLabel), ToastCompat.LENGTH_SHORT).show();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .show();
    }

    /**
     * Confirming resets every icon by applying a null pack with no target package.
     */
    public void showGeneralDefaultAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog);
        builder.setTitle(R.string.icon_pack_confirmation_title)
                .setMessage(getString(R.string.icon_pack_general_default_confirmation_message))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        Utils.trackEvent("default_icon_pack_applied");
                        ThemeLauncherManager.getInstance().applyIconPack(null);
                        finish();
                        ToastCompat.makeText(getApplicationContext(), getString(R.string.icon_pack_general_default_confirmation_toast), ToastCompat.LENGTH_SHORT).show();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .show();
    }


    /**
     * Applies iconPack to the target app only. wallpaper is a drawable id inside the pack's
     * resources, and 0 means none.
     */
    public void showPackageIconPackAlert(final IconPackManager.IconPack iconPack, final int wallpaper) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog);
        builder.setTitle(R.string.icon_pack_confirmation_title)
                .setMessage(String.format(Locale.getDefault(), getString(R.string.icon_pack_package_confirmation_message), iconPack.name, mPackageLabel))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        Utils.trackEvent("individual_icon_applied");
                        // The pack is applied before the try block, so a failure while setting the
                        // wallpaper does not undo the icon change.
                        ThemeLauncherManager.getInstance().applyIconPack(iconPack, mTargetPackage);

                        Context context = getApplicationContext();
                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
                        try {
                            // The wallpaper is still set for the whole device, even though the
                            // icon change applies to one app.
                            if (wallpaper != 0) {
                                DisplayMetrics displayMetrics = new DisplayMetrics();
                                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                                int height = displayMetrics.heightPixels;
                                int width = displayMetrics.widthPixels;

                                // First pass only reads the bitmap bounds
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inJustDecodeBounds = true;
                                BitmapFactory.decodeResource(getPackageManager().getResourcesForApplication(iconPack.packageName), wallpaper, options);

                                // The bounds read by the first decode and the screen size decide
                                // how much to downsample; see calculateInSampleSize.
                                options.inSampleSize = calculateInSampleSize(options, width, height);
                                options.inJustDecodeBounds = false;
                                // The second pass decodes the pixels at the reduced size from the
                                // same pack resources.
                                Bitmap bitmap = BitmapFactory.decodeResource(getPackageManager().getResourcesForApplication(iconPack.packageName), wallpaper, options);

                                wallpaperManager.setBitmap(bitmap);
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Runs whether or not the wallpaper step threw, so the screen always
                            // closes and the toast always shows after confirmation.
                            finish();
                            ToastCompat.makeText(getApplicationContext(), String.format(Locale.getDefault(), getString(R.string.icon_pack_package_confirmation_toast), iconPack.name, mPackageLabel), ToastCompat.LENGTH_SHORT).show();
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .show();
    }

    /**
     * Same flow as the per-app dialog, except that the pack goes to every app and the texts name
     * only the pack.
     */
    private void showGeneralIconPackAlert(final IconPackManager.IconPack iconPack, final int wallpaper) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog);
        builder.setTitle(R.string.icon_pack_confirmation_title)
                .setMessage(String.format(Locale.getDefault(), getString(R.string.icon_pack_general_confirmation_message), iconPack.name))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        Utils.trackEvent("icon_pack_applied");
                        ThemeLauncherManager.getInstance().applyIconPack(iconPack);

                        Context context = getApplicationContext();
                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
                        try {
                            if (wallpaper != 0) {
                                DisplayMetrics displayMetrics = new DisplayMetrics();
                                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                                int height = displayMetrics.heightPixels;
                                int width = displayMetrics.widthPixels;

                                // First pass only reads the bitmap bounds
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inJustDecodeBounds = true;
                                BitmapFactory.decodeResource(getPackageManager().getResourcesForApplication(iconPack.packageName), wallpaper, options);

                                options.inSampleSize = calculateInSampleSize(options, width, height);
                                options.inJustDecodeBounds = false;
                                Bitmap bitmap = BitmapFactory.decodeResource(getPackageManager().getResourcesForApplication(iconPack.packageName), wallpaper, options);

                                wallpaperManager.setBitmap(bitmap);
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            finish();
                            ToastCompat.makeText(getApplicationContext(), String.format(Locale.getDefault(), getString(R.string.icon_pack_general_confirmation_toast), iconPack.name), ToastCompat.LENGTH_SHORT).show();
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .show();
    }

    /**
     * Returns 1 when the image fits within the requested size; otherwise it returns the smaller of
     * the rounded height and width ratios. For a 2160x3840 image on a 1080x1920 screen, both
     * ratios are 2, so the result is 2. For a 1500x1000 image on the same screen, the ratios round
     * to 1 and 1, so the result is 1. BitmapFactory treats any value of 1 or below, including a
     * ratio that rounds to 0, as no downsampling.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = Math.round((float) height / (float) reqHeight);
            final int halfWidth = Math.round((float) width / (float) reqWidth);

            inSampleSize = Math.min(halfHeight, halfWidth);
        }

        return inSampleSize;
    }


    /**
     * Shows the rows of packList and turns a tap into the matching confirmation dialog. It reads
     * the activity's lists and target package directly instead of keeping copies.
     */
    class IconPackAdapter extends RecyclerView.Adapter<IconPackAdapter.PackViewHolder> {

        LayoutInflater inflater = LayoutInflater.from(IconPackChooserActivity.this);
        /**
         * Fallback image handed to packs when asking for an icon, and the default row's image in
         * general mode.
         */
        Drawable defaultIconPackDrawable = ContextCompat.getDrawable(IconPackChooserActivity.this, R.drawable.ic_settings_theme_app_default);

        public IconPackAdapter() {
        }

        @Override
        public PackViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            final PackViewHolder pvh = new PackViewHolder(inflater.inflate(R.layout.item_icon_pack, parent, false));

            pvh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time rather than bind time, so the tap maps to
                    // the row's current entry.
                    Integer n = pvh.getAdapterPosition();
                    Object pack = packList.get(n);

                    if (pack instanceof IconPackManager.IconPack) {
                        IconPackManager.IconPack iconPack = (IconPackManager.IconPack) pack;
                        // Uses the same index into the parallel wallpaper list. Only index 0 holds
                        // null, and that slot is DefaultIcons, so a pack entry always gets an id,
                        // possibly 0.
                        Integer wallpaper = wallpaperResources.get(n.intValue());
                        if (wallpaper != null) {
                            if (mTargetPackage == null) {
                                showGeneralIconPackAlert(iconPack, wallpaper);
                            } else {
                                showPackageIconPackAlert(iconPack, wallpaper);
                            }
                        }
                    } else if (pack instanceof DefaultIcons) {
                        if (mTargetPackage == null) {
                            showGeneralDefaultAlert();
                        } else {
                            showPackageDefaultAlert();
                        }
                    }
                }
            });

            return pvh;
        }

        @Override
        public void onBindViewHolder(PackViewHolder packViewHolder, int i) {
            Object packEntry = packList.get(i);

            if (packEntry instanceof IconPackManager.IconPack) {
                IconPackManager.IconPack pack = (IconPackManager.IconPack) packEntry;
                // In general mode this asks the pack for its icon for its own package; in per-app
                // mode it asks for the target app's icon. The default drawable is passed as the
                // fallback in both cases.
                Drawable icon = pack.getDrawableIconForPackage(mTargetPackage == null ? pack.packageName : mTargetPackage, defaultIconPackDrawable);
                packViewHolder.mImageView.setImageDrawable(icon);
                packViewHolder.mTextView.setText(pack.name);
            } else {
                if (mTargetPackage == null) {
                    packViewHolder.mImageView.setImageDrawable(defaultIconPackDrawable);
                } else {
                    // In per-app mode the default row previews the app's own icon, which was
                    // loaded in onResume.
                    packViewHolder.mImageView.setImageDrawable(mPackageIcon);
                }
                packViewHolder.mTextView.setText(R.string.default_text);
            }
        }

        @Override
        public int getItemCount() {
            return packList.size();
        }

        /**
         * Keeps the icon and name views found once at creation, so binding does not look them up
         * again.
         */
        class PackViewHolder extends RecyclerView.ViewHolder {

            ImageView mImageView;
            TextView mTextView;

            public PackViewHolder(View itemView) {
                super(itemView);

                mImageView = (ImageView) itemView.findViewById(R.id.icon_pack_icon_iv);
                mTextView = (TextView) itemView.findViewById(R.id.icon_pack_name_tv);
            }
        }
    }
}
