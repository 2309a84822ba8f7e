package com.veldaren.rocketl.allapps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veldaren.rocketl.AppInfo;
import com.veldaren.rocketl.BubbleTextView;
import com.veldaren.rocketl.LauncherAppState;
import com.veldaren.rocketl.ShortcutInfo;
import com.veldaren.rocketl.themes.packs.IconPackChooserActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app drawer: every app in a grid.
 */
public class AllAppsContainerView extends FrameLayout {

    private final List<AppInfo> mApps = new ArrayList<>();
    private final AppsAdapter mAdapter = new AppsAdapter();
    private OnClickListener mIconClickListener;

    public AllAppsContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new GridLayoutManager(context,
                LauncherAppState.getInstance().getInvariantDeviceProfile().numColumns));
        list.setAdapter(mAdapter);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public List<AppInfo> getApps() {
        return mApps;
    }

    public RecyclerView.Adapter<?> getAdapter() {
        return mAdapter;
    }

    public void setApps(List<AppInfo> apps, OnClickListener iconClickListener) {
        mIconClickListener = iconClickListener;
        mApps.clear();
        mApps.addAll(apps);
        mAdapter.notifyDataSetChanged();
    }

    private class AppsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            BubbleTextView icon = new BubbleTextView(parent.getContext());
            icon.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(icon) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            AppInfo app = mApps.get(position);
            ShortcutInfo info = new ShortcutInfo();
            info.title = app.title;
            info.intent = app.intent;
            info.iconBitmap = app.iconBitmap;
            info.badgeCount = app.badgeCount;
            BubbleTextView icon = (BubbleTextView) holder.itemView;
            icon.applyFromShortcutInfo(info, LauncherAppState.getInstance().getIconCache());
            icon.setTag(app);
            icon.setOnClickListener(mIconClickListener);
            // A long press picks this app's icon from the installed icon packs.
            icon.setOnLongClickListener(v -> {
                v.getContext().startActivity(IconPackChooserActivity.changePackageIcon(v.getContext(),
                        app.componentName.getPackageName()));
                return true;
            });
        }

        @Override
        public int getItemCount() {
            return mApps.size();
        }
    }
}
