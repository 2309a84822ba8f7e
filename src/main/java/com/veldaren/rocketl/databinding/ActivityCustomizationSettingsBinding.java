/*
 * Holds the security settings screen's toolbar, three tappable rows and two text views as fields
 * fixed at construction, for a subclass to fill from the inflated layout.
 */
package com.veldaren.rocketl.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the shield security settings screen: its toolbar and the reset, recovery and icon rows.
 */
public abstract class ActivityCustomizationSettingsBinding extends ViewDataBinding {

	@NonNull
	public final Toolbar securitySettingsToolbar;
	@NonNull
	public final LinearLayout resetPassItem;
	@NonNull
	public final LinearLayout passRecoveryItem;
	@NonNull
	public final TextView securityQuestionText;
	@NonNull
	public final LinearLayout hideAppLockItem;
	@NonNull
	public final TextView hideShowIconText;

	/**
	 * The subclass passes each view already found in the layout, in this order, together with the
	 * binding component, root and observed-field count that ViewDataBinding needs.
	 */
	protected ActivityCustomizationSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount, Toolbar securitySettingsToolbar, LinearLayout resetPassItem, LinearLayout passRecoveryItem, TextView securityQuestionText, LinearLayout hideAppLockItem, TextView hideShowIconText) {
		super(_bindingComponent, _root, _localFieldCount);
		this.securitySettingsToolbar = securitySettingsToolbar;
		this.resetPassItem = resetPassItem;
		this.passRecoveryItem = passRecoveryItem;
		this.securityQuestionText = securityQuestionText;
		this.hideAppLockItem = hideAppLockItem;
		this.hideShowIconText = hideShowIconText;
	}
}
