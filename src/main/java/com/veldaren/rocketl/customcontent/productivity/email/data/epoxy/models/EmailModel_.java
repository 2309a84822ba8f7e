/*
 * Epoxy model for one e-mail row, extending EmailModel with the hooks of Epoxy's GeneratedModel
 * contract. Chained setters for email, isSentLabel, pixel and clickListener each call onMutation
 * before writing. The state recorded by addWithDebugValidation in addTo is checked again in
 * handlePreBind and handlePostBind, so a change made after adding gets reported. equals and
 * hashCode compare the email, the sent label and the pixel by value, but the click listener and
 * the four model listeners only by presence, which decides what Epoxy's diff treats as a change.
 */
package com.veldaren.rocketl.customcontent.productivity.email.data.epoxy.models;

import android.view.View;
import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.mobi.sportshub.R;
import com.veldaren.rocketl.customcontent.productivity.email.vo.EmailPixel;
import com.veldaren.rocketl.customcontent.productivity.email.vo.EmailWithInfo;

public class EmailModel_ extends EmailModel
    implements GeneratedModel<EmailModel.Holder>, EmailModelBuilder {
  /**
   * Each of these four listener fields enters equals and hashCode only through whether it is set.
   */
  private OnModelBoundListener<EmailModel_, EmailModel.Holder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<EmailModel_, EmailModel.Holder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<EmailModel_, EmailModel.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<EmailModel_, EmailModel.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  protected EmailModel.Holder createNewHolder(ViewParent parent) {
    return new EmailModel.Holder();
  }

  @Override
  protected int getDefaultLayout() {
    return R.layout.item_email_message;
  }

  @Override
  public EmailModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public EmailModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Runs after super.addTo, so the state recorded here is what the pre-bind and post-bind checks
    // compare against.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder epoxyHolder, EmailModel.Holder object,
      final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final EmailModel.Holder object, int position) {
    if(onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    // Runs after the bound listener, so a listener that mutates the model during binding is also
    // reported.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void unbind(EmailModel.Holder object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  public EmailModel_ email(EmailWithInfo email) {
    onMutation();
    super.setEmail(email);
    return this;
  }

  public EmailModel_ isSentLabel(Boolean isSentLabel) {
    onMutation();
    // Assigned straight to the inherited field, not through a setter. A null Boolean is allowed,
    // and equals compares it null-safely.
    this.isSentLabel = isSentLabel;
    return this;
  }

  public EmailModel_ pixel(EmailPixel pixel) {
    onMutation();
    super.setPixel(pixel);
    return this;
  }

  public EmailModel_ clickListener(View.OnClickListener clickListener) {
    // Only the listener's presence counts in equals and hashCode, so replacing one non-null
    // listener with another leaves the model equal for Epoxy's diff.
    onMutation();
    super.setClickListener(clickListener);
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof EmailModel_)) return false;
    if (!super.equals(o)) return false;
    EmailModel_ that = (EmailModel_) o;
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
    // email and pixel use their own equals, and null on both sides counts as equal.
    if (getEmail() != null ? !getEmail().equals(that.getEmail()) : that.getEmail() != null) {
      return false;
    }
    if (isSentLabel != null ? !isSentLabel.equals(that.isSentLabel) : that.isSentLabel != null) {
      return false;
    }
    if (getPixel() != null ? !getPixel().equals(that.getPixel()) : that.getPixel() != null) {
      return false;
    }
    if ((getClickListener() == null) != (that.getClickListener() == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Worked case: with super hash h, every field null or unset except isSentLabel = Boolean.TRUE
    // (hash 1231), the eight steps give h·31^8 + 1231·31^2, wrapping on int overflow.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (getEmail() != null ? getEmail().hashCode() : 0);
    result = 31 * result + (isSentLabel != null ? isSentLabel.hashCode() : 0);
    result = 31 * result + (getPixel() != null ? getPixel().hashCode() : 0);
    result = 31 * result + (getClickListener() != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "EmailModel_{" +
        "email=" + getEmail() +
        ", isSentLabel=" + isSentLabel +
        ", pixel=" + getPixel() +
        ", clickListener=" + getClickListener() +
        "}" + super.toString();
  }
}
