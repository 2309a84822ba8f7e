/*
 * Holds a TextView, an EditText and a Button as final fields. The protected constructor assigns
 * each field once, and the concrete subclass calls it with views already found in the tree. Unlike
 * the other bases in this package, it declares no inflate or bind helpers.
 */
package com.veldaren.rocketl.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the dialog that asks the security question before the password is reset.
 */
public abstract class DialogCheckSecurityAnswerBinding extends ViewDataBinding {

	@NonNull
	public final TextView checkAnswerTitle;
	@NonNull
	public final EditText checkAnswerAnswer;
	@NonNull
	public final Button checkAnswerBtn;

	protected DialogCheckSecurityAnswerBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView checkAnswerTitle, EditText checkAnswerAnswer, Button checkAnswerBtn) {
		super(_bindingComponent, _root, _localFieldCount);
		this.checkAnswerTitle = checkAnswerTitle;
		this.checkAnswerAnswer = checkAnswerAnswer;
		this.checkAnswerBtn = checkAnswerBtn;
	}
}
