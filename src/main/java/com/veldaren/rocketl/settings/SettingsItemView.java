/*
 * Shows one settings row, an icon and a label taken from a SettingsItemModel. onFinishInflate
 * caches the two child views once the item_settings layout has been inflated. bind then stores the
 * model and pushes its drawable, tint and text into those views, so bind must come after inflation
 * finishes.
 */
package com.veldaren.rocketl.settings;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobi.sportshub.R;

public class SettingsItemView extends RelativeLayout {

    private SettingsItemModel item;

    private TextView itemTextView;
    private ImageView itemImageView;

    public SettingsItemView(Context context) {
        super(context);
    }

    public SettingsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SettingsItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns null for a null root. The cast needs item_settings to have a SettingsItemView at its
     * root. With attachToRoot true, inflate returns root instead, so root itself would have to be
     * a SettingsItemView.
     */
    public static SettingsItemView inflate(ViewGroup root, boolean attachToRoot) {
        if (root == null) {
            return null;
        }

        LayoutInflater layoutInflater = LayoutInflater.from(root.getContext());
        return (SettingsItemView) layoutInflater.inflate(R.layout.item_settings, root, attachToRoot);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        itemTextView = (TextView) getView(R.id.textView_settings_item);
        itemImageView = (ImageView) getView(R.id.imageView_settings_item);
    }

    public SettingsItemModel getItem() {
        return item;
    }

    private void updateView() {
        SettingsItemModel model = getItem();
        if (model == null) {
            throw new IllegalStateException("member must be set before updating this view");
        }

        updateAvatar(model);
        updateName(model);
    }

    private void updateAvatar(SettingsItemModel model) {
        int imageResId = model.getDrawable();
        itemImageView.setImageResource(imageResId);

        // A null tint clears the color filter, so a tint from an earlier bind does not carry over.
        Integer imageColor = model.getDrawableTint();
        if (imageColor != null) {
            itemImageView.setColorFilter(imageColor, PorterDuff.Mode.SRC_IN);
        } else {
            itemImageView.setColorFilter(null);
        }
    }

    private void updateName(SettingsItemModel model) {
        String name = model.getText();
        itemTextView.setText(name);
    }

    /**
     * A null model makes updateView throw IllegalStateException.
     */
    public void bind(SettingsItemModel m) {
        item = m;
        updateView();
    }

    /**
     * The generic return is an unchecked cast, so choosing the wrong T fails with
     * ClassCastException where the result is assigned.
     */
    public <T extends View> T getView(int id) {
        return findViewById(id);
    }
}
