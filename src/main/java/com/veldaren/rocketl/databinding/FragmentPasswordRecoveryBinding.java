/*
 * Holds the password recovery layout's toolbar, description text, answer field and save button as
 * final fields, each assigned once by the subclass that maps them from the view tree. Unlike the
 * other bindings here, it declares no static inflate or bind helpers, so instances come from the
 * concrete subclass's constructor.
 */
package com.veldaren.rocketl.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the screen that saves the answer to the security question.
 */
public abstract class FragmentPasswordRecoveryBinding extends ViewDataBinding {

	@NonNull
	public final Toolbar passRecoveryToolbar;
	@NonNull
	public final TextView passRecoveryDescription;
	@NonNull
	public final EditText passRecoveryAnswer;
	@NonNull
	public final Button passRecoverySaveBtn;

	protected FragmentPasswordRecoveryBinding(Object _bindingComponent, View _root, int _localFieldCount, Toolbar passRecoveryToolbar, TextView passRecoveryDescription, EditText passRecoveryAnswer, Button passRecoverySaveBtn) {
		super(_bindingComponent, _root, _localFieldCount);
		this.passRecoveryToolbar = passRecoveryToolbar;
		this.passRecoveryDescription = passRecoveryDescription;
		this.passRecoveryAnswer = passRecoveryAnswer;
		this.passRecoverySaveBtn = passRecoverySaveBtn;
	}
}
