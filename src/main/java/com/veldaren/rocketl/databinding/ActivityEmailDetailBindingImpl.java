/*
 * Fills the email detail binding by mapping the layout's views into nine slots, and keeps the view
 * model that setVariable or setViewmodel hands it. A dirty flag marks a rebind as pending from
 * construction on. executeBindings clears the flag without writing to any view.
 */
package com.veldaren.rocketl.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.mobi.sportshub.R;

/**
 * The root is slot 0; the other views are found by id.
 */
public class ActivityEmailDetailBindingImpl extends ActivityEmailDetailBinding {

	@Nullable
	private static final IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;

	static {
		sIncludes = null;
		// Slots 1 to 8 follow the order of the base constructor's view arguments.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.iv_back_btn, 1);
		sViewsWithIds.put(R.id.tv_from_text, 2);
		sViewsWithIds.put(R.id.iv_unread_btn, 3);
		sViewsWithIds.put(R.id.iv_set_reminder, 4);
		sViewsWithIds.put(R.id.iv_block, 5);
		sViewsWithIds.put(R.id.iv_reply_btn, 6);
		sViewsWithIds.put(R.id.ll_email_detail_attachments_container, 7);
		sViewsWithIds.put(R.id.message_web_view, 8);
	}

	@NonNull
	private final LinearLayout mboundView0;
	/**
	 * All bits stay set until the constructor's invalidateAll leaves the single bit 1.
	 */
	private long mDirtyFlags = 0xffffffffffffffffL;

	public ActivityEmailDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// Nine slots: the root in 0 plus the eight ids.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
	}

	private ActivityEmailDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2], (ImageView) bindings[3], (ImageView) bindings[4], (ImageView) bindings[5], (ImageView) bindings[6], (LinearLayout) bindings[7], (WebView) bindings[8]);
		this.mboundView0 = (LinearLayout) bindings[0];
		// The root's tag is cleared, and setRootTag then ties this binding to the root view.
		this.mboundView0.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			mDirtyFlags = 0x1L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			return mDirtyFlags != 0;
		}
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		// Only variable id 4 is accepted, and the cast throws if the value is not an
		// InboxViewModel; any other id returns false.
		if (4 == variableId) {
			setViewmodel((com.veldaren.rocketl.customcontent.productivity.email.ui.inbox.InboxViewModel) variable);
			return true;
		}
		return false;
	}

	@Override
	public void setViewmodel(@Nullable com.veldaren.rocketl.customcontent.productivity.email.ui.inbox.InboxViewModel viewmodel) {
		this.mViewmodel = viewmodel;
		// Tells observers of property 4, the same id setVariable accepts, that the view model
		// changed. No dirty bit is set here, so no rebind is requested.
		notifyPropertyChanged(4);
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags;
		synchronized (this) {
			// Reads and clears the flags under the lock that invalidateAll and hasPendingBindings
			// also take.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
	}
}
