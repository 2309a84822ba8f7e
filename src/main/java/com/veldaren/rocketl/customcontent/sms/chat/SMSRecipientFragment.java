/*
 * Lets the user pick SMS recipients in a contact autocomplete field and passes the full selection
 * to the host activity after every add or remove. Contact suggestions load only once READ_CONTACTS
 * is held: the fragment checks the permission after its view is built, asks for it if missing, and
 * loads the contacts when the grant comes back. A dialpad button switches the field's keyboard
 * between phone and text input.
 */
package com.veldaren.rocketl.customcontent.sms.chat;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.mobi.sportshub.R;
import com.veldaren.rocketl.customcontent.productivity.email.ui.views.ContactsAutoCompleteTextView;
import com.veldaren.rocketl.customcontent.productivity.email.vo.Recipient;
import com.veldaren.rocketl.customcontent.sms.PhoneContactsController;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

import timber.log.Timber;

public class SMSRecipientFragment extends Fragment {

    ContactsAutoCompleteTextView autoCompleteTextView;

    ImageButton dialpadButton;

    /**
     * Stays null unless the host context implements the interface, which is why each notification
     * checks it first.
     */
    OnSMSRecipientListener onSMSRecipientListener;
    /**
     * Replaced each time initializeContacts runs, so a grant after a request builds a fresh
     * controller.
     */
    PhoneContactsController phoneContactsController;

    // Optional callback for the host activity, notified when the recipient list changes
    public interface OnSMSRecipientListener {
        void onRecipientsChanged(List<Recipient> recipients);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Timber.d("onAttach");
        // Only hook up the callback if the host implements it
        if (context instanceof OnSMSRecipientListener) {
            onSMSRecipientListener = (OnSMSRecipientListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Timber.d("onCreateView");
        // The inflater comes from the container's context rather than the one passed in, so the
        // layout takes that context's theme.
        LayoutInflater contextThemeWrapper = LayoutInflater.from(container.getContext());
        View view = contextThemeWrapper.inflate(R.layout.sms_recipient_fragment, container, false);
        autoCompleteTextView = view.findViewById(R.id.contactsAutoCompleteTextView);
        autoCompleteTextView.setOnRecipientsChangeListener(new ContactsAutoCompleteTextView.OnRecipientsChangeListener() {
            @Override
            public void onRecipientAdded(Recipient recipient) {
                // Sends the whole current selection rather than just the added recipient, so the
                // host can replace its list outright.
                if (onSMSRecipientListener != null) {
                    onSMSRecipientListener.onRecipientsChanged(getRecipients());
                }
            }

            @Override
            public void onRecipientRemoved(Recipient recipient) {
                // A removal is reported the same way, with the list as it stands after the
                // removal.
                if (onSMSRecipientListener != null) {
                    onSMSRecipientListener.onRecipientsChanged(getRecipients());
                }
            }
        });

        dialpadButton = view.findViewById(R.id.imageButton);
        dialpadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleKeyboardMode();
            }
        });

        return view;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Timber.d("onViewCreated");
        // Runs here, after onCreateView, because initializeContacts writes into
        // autoCompleteTextView, which must already be assigned.
        if (EasyPermissions.hasPermissions(getContext(), Manifest.permission.READ_CONTACTS)) {
            initializeContacts();

        } else {
            requestContactPerm();
        }
    }

    private void toggleKeyboardMode() {

        // Any input type other than exactly TYPE_CLASS_PHONE, including text with extra flags,
        // switches to phone; a second press goes back to plain TYPE_CLASS_TEXT with no flags.
        if (autoCompleteTextView.getInputType() != InputType.TYPE_CLASS_PHONE) {
            autoCompleteTextView.setInputType(InputType.TYPE_CLASS_PHONE);

        } else {
            autoCompleteTextView.setInputType(InputType.TYPE_CLASS_TEXT);

        }
    }

    /**
     * Reads the selection straight from the view, so it only works after onCreateView has set the
     * field.
     */
    public List<Recipient> getRecipients() {
        return autoCompleteTextView.getSelected();
    }

    private void initializeContacts() {
        phoneContactsController = new PhoneContactsController(getContext());
        // Captured here and used later in the callback to initialize the field.
        Context context = getContext();
        phoneContactsController.getAllContacts(new PhoneContactsController.Callback() {
            @Override
            public void onSuccess(List<Recipient> contacts) {
                // Suggestions are attached only through onSuccess; no other callback path is
                // handled here.
                autoCompleteTextView.initialize(context, contacts);
            }
        });
    }


    private void requestContactPerm() {
        // The rationale text is shown by the library, and 202 is the request code that
        // onRequestPermissionsResult checks for.
        EasyPermissions.requestPermissions(
                this,
                "We need access to your contacts to suggest people from your address book",
                202,
                Manifest.permission.READ_CONTACTS);
    }

    public void addRecipient(Recipient recipient) {
        autoCompleteTextView.addRecipient(recipient);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked because a single permission was requested; a denial, an
        // empty result or another code leaves the field without suggestions.
        if (requestCode == 202 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            initializeContacts();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.d("onResume");

    }


}
