package com.veldaren.rocketl.customcontent.sports.data.vo;

import android.view.ViewParent;

import com.mobi.sportshub.R;
import com.veldaren.rocketl.customcontent.sports.data.controller.ContentFeedController;

/**
 * Epoxy model for a sports hub row (item_sports_hub), in the form of the generated models: the
 * setters return this model so a row is built in one chain.
 */
public class ContentFeedEpoxyModel_ extends ContentFeedEpoxyModel {

  @Override
  protected ContentFeedEpoxyModel.Holder createNewHolder(ViewParent parent) {
    return new ContentFeedEpoxyModel.Holder();
  }

  @Override
  protected int getDefaultLayout() {
    return R.layout.item_sports_hub;
  }

  @Override
  public ContentFeedEpoxyModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public ContentFeedEpoxyModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  public ContentFeedEpoxyModel_ contentType(String contentType) {
    onMutation();
    setContentType(contentType);
    return this;
  }

  public ContentFeedEpoxyModel_ contentFeed(ContentFeedObject contentFeed) {
    onMutation();
    setContentFeed(contentFeed);
    return this;
  }

  public ContentFeedEpoxyModel_ contentListener(ContentFeedController.OnContentListener contentListener) {
    onMutation();
    setContentListener(contentListener);
    return this;
  }
}
