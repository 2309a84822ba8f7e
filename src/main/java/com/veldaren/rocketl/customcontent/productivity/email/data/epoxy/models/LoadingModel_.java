package com.veldaren.rocketl.customcontent.productivity.email.data.epoxy.models;

import android.view.ViewParent;

import com.veldaren.rocketl.R;

/**
 * Epoxy model for the inbox's loading row (item_email_loading), in the form of the generated
 * models.
 */
public class LoadingModel_ extends LoadingModel {

  @Override
  protected LoadingModel.Holder createNewHolder(ViewParent parent) {
    return new LoadingModel.Holder();
  }

  @Override
  protected int getDefaultLayout() {
    return R.layout.item_email_loading;
  }

  @Override
  public LoadingModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }
}
