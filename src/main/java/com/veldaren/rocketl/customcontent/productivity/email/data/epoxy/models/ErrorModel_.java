package com.veldaren.rocketl.customcontent.productivity.email.data.epoxy.models;

import android.view.View;
import android.view.ViewParent;

import com.mobi.sportshub.R;

/**
 * Epoxy model for the inbox's error row (item_email_error), in the form of the generated models:
 * its retry listener is given at construction.
 */
public class ErrorModel_ extends ErrorModel implements ErrorModelBuilder {

  public ErrorModel_(View.OnClickListener retryClickListener) {
    super(retryClickListener);
  }

  @Override
  protected ErrorModel.Holder createNewHolder(ViewParent parent) {
    return new ErrorModel.Holder();
  }

  @Override
  protected int getDefaultLayout() {
    return R.layout.item_email_error;
  }

  @Override
  public ErrorModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }
}
