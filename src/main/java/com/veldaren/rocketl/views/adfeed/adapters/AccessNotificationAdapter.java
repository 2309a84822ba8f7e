package com.veldaren.rocketl.views.adfeed.adapters;

import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mobi.sportshub.R;
import com.veldaren.rocketl.ads.AdManager;
import com.veldaren.rocketl.ads.AdUnit;
import com.veldaren.rocketl.customcontent.access.domain.AcccessNotificationDetail;
import com.veldaren.rocketl.customcontent.access.domain.AccessNotification;
import com.veldaren.rocketl.customcontent.access.domain.AccessNotificationItemData;
import com.veldaren.rocketl.customcontent.access.utils.AccessNotificationUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The access notification feed: one row per app's notifications (the latest on top) and the native
 * ad's row. Until notification access is granted it shows only the row that asks for it, whose
 * button goes to the item click listener.
 */
public class AccessNotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ENABLE = 0;
    private static final int TYPE_NOTIFICATION = 1;
    private static final int TYPE_AD = 4;

    private final Context context;
    private final List<AccessNotificationItemData> items = new ArrayList<>();
    private AdManager adManager;
    private AdUnit adUnit;
    private View.OnClickListener onItemClickListener;
    /** Read when the rows are given, not on every count and type query of the list. */
    private boolean accessGranted;

    public AccessNotificationAdapter(Context context) {
        this.context = context;
        accessGranted = AccessNotificationUtils.INSTANCE.isNotificationListenersEnabled(context);
    }

    public void setAdManager(AdManager adManager) {
        this.adManager = adManager;
    }

    public void setAdUnit(AdUnit adUnit) {
        this.adUnit = adUnit;
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        this.onItemClickListener = listener;
    }

    /** The number of rows the feed was given, the ad's included. */
    public int getDataCount() {
        return items.size();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void updateDataSource(List<AccessNotificationItemData> rows) {
        accessGranted = AccessNotificationUtils.INSTANCE.isNotificationListenersEnabled(context);
        items.clear();
        items.addAll(rows);
        notifyDataSetChanged();
    }

    /** Tells the user that what was tapped could not be opened. */
    public void showAlert(View view, String packageName) {
        Toast.makeText(view.getContext(), R.string.no_application_found, Toast.LENGTH_SHORT).show();
    }

    @Override
    public int getItemCount() {
        return accessGranted ? items.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (!accessGranted) return TYPE_ENABLE;
        return items.get(position) instanceof AccessNotification ? TYPE_NOTIFICATION : TYPE_AD;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_ENABLE:
                View enable = inflater.inflate(R.layout.item_access_notification_enable, parent, false);
                enable.findViewById(R.id.btn_start).setOnClickListener(onItemClickListener);
                return new RecyclerView.ViewHolder(enable) { };
            case TYPE_NOTIFICATION:
                return new NotificationHolder(inflater.inflate(R.layout.item_access_notification, parent, false));
            default:
                View ad = inflater.inflate(R.layout.item_new_search_mobile_ad_feed, parent, false);
                if (adUnit != null && adManager != null) {
                    ((TextView) ad.findViewWithTag("headlineView")).setText(adUnit.getHeadline());
                    ((TextView) ad.findViewWithTag("bodyView")).setText(adUnit.getBody());
                    ((TextView) ad.findViewWithTag("callToActionView")).setText(adUnit.getCallToAction());
                    ad = adUnit.wrapView(parent.getContext(), ad, adManager);
                }
                return new RecyclerView.ViewHolder(ad) { };
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NotificationHolder) {
            ((NotificationHolder) holder).bind((AccessNotification) items.get(position));
        }
    }

    class NotificationHolder extends RecyclerView.ViewHolder {
        private final ImageView icon;
        private final TextView app;
        private final TextView title;
        private final TextView content;

        NotificationHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.iv_notification_app_icon);
            app = view.findViewById(R.id.tv_notification_app);
            title = view.findViewById(R.id.tv_notification_title);
            content = view.findViewById(R.id.tv_notification_content);
        }

        void bind(AccessNotification notification) {
            PackageManager pm = context.getPackageManager();
            CharSequence appName = notification.getPackageName();
            try {
                appName = pm.getApplicationLabel(pm.getApplicationInfo(notification.getPackageName(), 0));
                icon.setImageDrawable(pm.getApplicationIcon(notification.getPackageName()));
            } catch (PackageManager.NameNotFoundException e) {
                icon.setImageDrawable(null);
            }
            int count = notification.getDataList().size();
            app.setText(count > 1 ? appName + " (" + count + ")" : appName);
            AcccessNotificationDetail latest = notification.getDataList().isEmpty() ? null : notification.getDataList().get(0);
            title.setText(latest == null ? null : latest.getTitle());
            content.setText(latest == null ? null : latest.getContent());
            itemView.setOnClickListener(v -> {
                PendingIntent open = latest == null ? null : latest.getContentIntent();
                if (open == null) return;
                try {
                    open.send();
                } catch (PendingIntent.CanceledException e) {
                    showAlert(v, notification.getPackageName());
                }
            });
        }
    }
}
