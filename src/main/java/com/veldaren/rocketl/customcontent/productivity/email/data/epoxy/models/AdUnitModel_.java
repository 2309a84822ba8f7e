/*
 * Epoxy model for a sponsored ad row, extending AdUnitModel with the hooks of Epoxy's
 * GeneratedModel contract. The adUnit and adManager setters call onMutation before writing. The
 * state recorded by addWithDebugValidation in addTo is checked again in handlePreBind and
 * handlePostBind, so a change made after the model was added gets reported. equals and hashCode
 * compare the ad unit, the ad manager and only the presence of each listener, and Epoxy's diffing
 * relies on them to tell whether a row changed.
 */
package com.veldaren.rocketl.customcontent.productivity.email.data.epoxy.models;

import android.view.ViewParent;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.mobi.sportshub.R;
import com.veldaren.rocketl.ads.AdManager;
import com.veldaren.rocketl.ads.AdUnit;

public class AdUnitModel_ extends AdUnitModel
    implements GeneratedModel<AdUnitModel.AdUnitHolder>, AdUnitModelBuilder {
  /**
   * Each of these four listener fields enters equals and hashCode only through whether it is set.
   */
  private OnModelBoundListener<AdUnitModel_, AdUnitModel.AdUnitHolder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<AdUnitModel_, AdUnitModel.AdUnitHolder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<AdUnitModel_, AdUnitModel.AdUnitHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<AdUnitModel_, AdUnitModel.AdUnitHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  protected AdUnitModel.AdUnitHolder createNewHolder(ViewParent parent) {
    // this.new creates the holder with this model as its enclosing instance.
    return this.new AdUnitHolder();
  }

  @Override
  protected int getDefaultLayout() {
    return R.layout.item_message_sponsored_cta;
  }

  @Override
  public AdUnitModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public AdUnitModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Runs after super.addTo, so the state recorded at add time is what the pre-bind and post-bind
    // checks compare against.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder epoxyHolder, AdUnitModel.AdUnitHolder object,
      final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final AdUnitModel.AdUnitHolder object, int position) {
    if(onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    // Runs after the bound listener, so a listener that mutates the model during binding is also
    // reported.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void unbind(AdUnitModel.AdUnitHolder object) {
    // The parent's unbind finishes before the unbound listener is notified.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  public AdUnitModel_ adUnit(AdUnit adUnit) {
    // onMutation comes before the write, so Epoxy can object to changing a model that is already
    // added to a controller.
    onMutation();
    super.setAdUnit(adUnit);
    return this;
  }

  public AdUnitModel_ adManager(AdManager adManager) {
    onMutation();
    super.setAdManager(adManager);
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof AdUnitModel_)) return false;
    if (!super.equals(o)) return false;
    AdUnitModel_ that = (AdUnitModel_) o;
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if (getAdUnit() != null ? !getAdUnit().equals(that.getAdUnit()) : that.getAdUnit() != null) {
      return false;
    }
    if (getAdManager() != null ? !getAdManager().equals(that.getAdManager()) : that.getAdManager() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Worked case: with super hash h, no listeners and a null ad unit and ad manager, each of the
    // six steps multiplies by 31 and adds 0. The result is h·31^6, wrapping on int overflow.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (getAdUnit() != null ? getAdUnit().hashCode() : 0);
    result = 31 * result + (getAdManager() != null ? getAdManager().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "AdUnitModel_{" +
        "adUnit=" + getAdUnit() +
        ", adManager=" + getAdManager() +
        "}" + super.toString();
  }
}
