/*
 * Shows a list whose entries come from SettingsItemPresenter, chosen by matching the title against
 * settings strings. A tap passes the SettingsItemModel at that index to the listener, if one is
 * set. The title from the arguments both labels the dialog and decides which list it shows.
 */
package com.veldaren.rocketl.settings;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.mobi.sportshub.R;

import java.util.List;

/**
 * The choices for a settings row, titled with the row's text: the search engines for the search
 * engine row, the unlock types for the lock screen row, else the weather animations.
 */
public class SettingsDialogListFragment extends DialogFragment {

    public interface OnItemClickListener {
        void onItemClick(SettingsItemModel settingsRecyclerItem);
    }

    private static final String ARG_TITLE = "arg_title";

    private OnItemClickListener itemClickListener;

    public static SettingsDialogListFragment newInstance(String title) {
        SettingsDialogListFragment fragment = new SettingsDialogListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A missing title argument becomes empty text instead of null, so the string checks below
        // cannot throw.
        String title = requireArguments().getString(ARG_TITLE, "");
        SettingsItemPresenter presenter = SettingsItemPresenter.getInstance(requireContext());
        final List<SettingsItemModel> items;
        // startsWith lets the search-engine title carry more text after the label. The lock screen
        // title must match exactly.
        if (title.startsWith(getString(R.string.settings_pref_search_engine))) {
            items = presenter.getSearchEngineSelections(requireContext());
        } else if (title.equals(getString(R.string.settings_pref_lockscreen))) {
            items = presenter.getUnlockSelections(requireContext());
        } else {
            // Any other title gets the weather animations, so an unmatched title still shows a
            // list.
            items = presenter.getWeatherAnimations(requireContext());
        }
        String[] texts = new String[items.size()];
        // The labels are copied in order, so the index passed to the click handler selects the
        // same model in items.
        for (int i = 0; i < texts.length; i++) {
            texts[i] = items.get(i).getText();
        }
        return new AlertDialog.Builder(requireContext())
                .setTitle(title)
                .setItems(texts, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (itemClickListener != null) {
                            // items is final so the handler can reach the list built for this
                            // dialog.
                            itemClickListener.onItemClick(items.get(which));
                        }
                    }
                })
                .create();
    }
}
