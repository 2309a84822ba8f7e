/*
 * Backs an e-mail recipient autocomplete list. The full list is kept in contacts, while filtered
 * holds what is shown, and every count, item and row lookup reads filtered. ContactsFilter builds
 * a new filtered list from the typed query by matching contact names and values, and falls back to
 * offering the typed text itself as a recipient. Rows reuse their views through a ContactHolder
 * cached in the view tag. bindItem shows Contact entries with name, value and photo, and any other
 * recipient with its value alone.
 */
package com.veldaren.rocketl.customcontent.productivity.email.adapters;

import android.content.Context;
import android.net.Uri;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.mobi.sportshub.R;
import com.veldaren.rocketl.customcontent.productivity.email.vo.Contact;
import com.veldaren.rocketl.customcontent.productivity.email.vo.Recipient;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ContactsAdapter  extends ArrayAdapter<Recipient> implements Filterable {

    private Context context;
    /**
     * Unfiltered source list; filtering reads it but never changes it.
     */
    private List<Recipient> contacts;
    /**
     * Starts as the very same list object as contacts. publishResults replaces it with each filter
     * result, or with contacts again.
     */
    public List<Recipient> filtered;
    private Filter filter = new ContactsFilter();

    public ContactsAdapter(Context context, int resource, List<Recipient> contacts) {
        super(context, resource, contacts);
        this.context = context;
        this.contacts = contacts;
        filtered = contacts;
    }

    class ContactHolder {
        TextView nameTv;
        TextView emailTv;
        ImageView imageView;

        public ContactHolder(View view) {
            this.nameTv = (TextView) view.findViewById(R.id.item_contact_name_tv);
            this.emailTv = (TextView) view.findViewById(R.id.item_contact_email_tv);
            this.imageView = (ImageView) view.findViewById(R.id.item_contact_icon_iv);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactHolder holder;

        if (convertView == null) {
            // Inflated without a parent. The holder stored in the tag lets recycled views skip the
            // findViewById lookups.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_contact_email, null, false);
            holder = new ContactHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ContactHolder) convertView.getTag();
        }

        bindItem(position, holder);

        return convertView;
    }

    private void bindItem(int position, ContactHolder holder) {
        Recipient recipient = filtered.get(position);
        if (recipient instanceof Contact) {
            Contact contact = (Contact) recipient;
            holder.nameTv.setText(contact.getName());
            holder.emailTv.setText(contact.getValue());
            holder.emailTv.setVisibility(View.VISIBLE);
            // A contact with a photo URI gets that image loaded as a circle-cropped bitmap;
            // otherwise the placeholder icon is shown.
            if (contact.getPhotoUri() != null) {
                Glide.with(holder.imageView)
                        .asBitmap()
                        .load(Uri.parse((contact.getPhotoUri())))
                        .apply(RequestOptions.circleCropTransform())
                        .into(holder.imageView);
            } else {
                holder.imageView.setImageResource(R.drawable.ic_placeholder_email_contact);
            }
        } else {
            // A plain Recipient has only a value, so that value fills both text views.
            holder.nameTv.setText(recipient.getValue());
            holder.emailTv.setText(recipient.getValue());
            holder.imageView.setImageResource(R.drawable.ic_placeholder_email_contact);
        }
    }

    @Override
    public int getCount() {
        return filtered != null ? filtered.size() : 0;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public Recipient getItem(int position) {
        return filtered.get(position);
    }

    class ContactsFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            // A null constraint yields null results, which publishResults turns back into the full
            // contacts list.
            if (constraint == null) {
                return null;
            }

            FilterResults results =  new FilterResults();
            List<Recipient> newList = new ArrayList<>();
            // Matching is a case-insensitive substring test on the name or the value: the query
            // "ANN" becomes "ann" and matches any name containing "Ann" anywhere.
            String query = constraint.toString().toLowerCase();

            for (int i = 0; i < contacts.size(); i ++) {
                // Each entry is cast to Contact, so the source list must hold Contact objects.
                Contact contact = (Contact)contacts.get(i);
                if (contact.getName().toLowerCase().contains(query) || contact.getValue().toLowerCase().contains(query)) {
                    newList.add(contact);
                }
            }

            // No matching contact: offer the typed text itself if it is an e-mail address or phone number
            int count = newList.size();
            if (count == 0) {
                if (Patterns.EMAIL_ADDRESS.matcher(constraint).find()) {
                    newList.add(new Recipient(constraint.toString()));
                } else if (Patterns.PHONE.matcher(constraint).find()) {
                    try {
                        PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
                        // The number is parsed against the device locale's country, so a number
                        // without a country code is read as local. The INTERNATIONAL format then
                        // prefixes the country code.
                        Phonenumber.PhoneNumber phone = phoneNumberUtil.parse(constraint.toString(), Locale.getDefault().getCountry());
                        String formattedPhone = phoneNumberUtil.format(phone, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
                        newList.add(new Recipient(formattedPhone));
                    } catch (Exception e) {
                        e.printStackTrace();
                        newList.add(new Recipient(constraint.toString()));
                    }
                }
            }

            // count is the number of contact matches from before the fallback, so it can be 0
            // while values holds one typed recipient. publishResults reads values, not count.
            results.count = count;
            results.values = newList;

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Android runs this on the UI thread after performFiltering has run in the background.
            // Swapping filtered here keeps getCount, getItem and getView consistent with the
            // notified change.
            if (results == null) {
                filtered = contacts;
                notifyDataSetChanged();
                return;
            }
            filtered = (List<Recipient>)results.values;
            notifyDataSetChanged();
        }
    }
}
