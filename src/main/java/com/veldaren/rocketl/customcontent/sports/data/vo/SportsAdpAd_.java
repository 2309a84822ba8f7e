package com.veldaren.rocketl.customcontent.sports.data.vo;

import android.view.ViewParent;

import com.mobi.sportshub.R;
import com.veldaren.rocketl.ads.AdManager;
import com.veldaren.rocketl.ads.AdUnit;

/**
 * Epoxy model for a sponsored sports hub row (item_sports_native_cta), in the form of the
 * generated models: the setters return this model so a row is built in one chain.
 */
public class SportsAdpAd_ extends SportsAdpAd {

  @Override
  protected SportsAdpAd.SportsAdpHolder createNewHolder(ViewParent parent) {
    return new SportsAdpAd.SportsAdpHolder();
  }

  @Override
  protected int getDefaultLayout() {
    return R.layout.item_sports_native_cta;
  }

  @Override
  public SportsAdpAd_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  public SportsAdpAd_ adUnit(AdUnit adUnit) {
    onMutation();
    setAdUnit(adUnit);
    return this;
  }

  public SportsAdpAd_ adManager(AdManager adManager) {
    onMutation();
    setAdManager(adManager);
    return this;
  }
}
