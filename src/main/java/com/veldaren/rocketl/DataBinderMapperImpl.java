/*
 * Maps Android layout resource ids to data-binding objects for tagged root views, and maps tag
 * strings and small variable ids back to resource ids and names. A resource id is first turned
 * into a dense internal number from 1 to 83 through INTERNAL_LAYOUT_ID_LOOKUP. getDataBinder then
 * picks one of two switch helpers from that number, and the helper checks the view's tag string
 * before constructing the matching binding class. getLayoutId works in the other direction, from a
 * tag string back to the resource id through InnerLayoutIdLookup, and convertBrIdToString turns an
 * id into a stored name through InnerBrLookup. All four tables are static, are filled in static
 * initializers, and are never changed afterwards by any code in this class, so no setup call is
 * needed before any method.
 */
package com.veldaren.rocketl;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mobi.sportshub.R;
import com.veldaren.rocketl.databinding.ActivityCustomizationSettingsBindingImpl;
import com.veldaren.rocketl.databinding.ActivityEmailDetailBindingImpl;
import com.veldaren.rocketl.databinding.ActivityFanCameraBindingImpl;
import com.veldaren.rocketl.databinding.ActivityLauncherTipsBindingImpl;
import com.veldaren.rocketl.databinding.ActivityReminderDetailBindingImpl;
import com.veldaren.rocketl.databinding.ActivityTestAdFeedBindingImpl;
import com.veldaren.rocketl.databinding.ActivityVerizonVideoPlayerBindingImpl;
import com.veldaren.rocketl.databinding.DialogCheckSecurityAnswerBindingImpl;
import com.veldaren.rocketl.databinding.EmailAttachmentBindingImpl;
import com.veldaren.rocketl.databinding.FinanceWatchlistBindingImpl;
import com.veldaren.rocketl.databinding.FragmentAddTextDialogBindingImpl;
import com.veldaren.rocketl.databinding.FragmentAppLockBindingImpl;
import com.veldaren.rocketl.databinding.FragmentAppLockPermissionBindingImpl;
import com.veldaren.rocketl.databinding.FragmentBlockedEmailDetailBindingImpl;
import com.veldaren.rocketl.databinding.FragmentBrushDialogBindingImpl;
import com.veldaren.rocketl.databinding.FragmentCouponContainerBindingImpl;
import com.veldaren.rocketl.databinding.FragmentCouponLandingBindingImpl;
import com.veldaren.rocketl.databinding.FragmentCouponListBindingImpl;
import com.veldaren.rocketl.databinding.FragmentCouponMerchantLandingBindingImpl;
import com.veldaren.rocketl.databinding.FragmentCouponMerchantsBindingImpl;
import com.veldaren.rocketl.databinding.FragmentCouponSearchBindingImpl;
import com.veldaren.rocketl.databinding.FragmentCurrencyBindingImpl;
import com.veldaren.rocketl.databinding.FragmentDialogStickersBindingImpl;
import com.veldaren.rocketl.databinding.FragmentEmailIapPremiumBindingImpl;
import com.veldaren.rocketl.databinding.FragmentEmailSettingBindingImpl;
import com.veldaren.rocketl.databinding.FragmentEmojiBindingImpl;
import com.veldaren.rocketl.databinding.FragmentFanCamMainBindingImpl;
import com.veldaren.rocketl.databinding.FragmentFanCameraBindingImpl;
import com.veldaren.rocketl.databinding.FragmentFinanceCourseBindingImpl;
import com.veldaren.rocketl.databinding.FragmentFinanceLearnBindingImpl;
import com.veldaren.rocketl.databinding.FragmentFinanceMainBindingImpl;
import com.veldaren.rocketl.databinding.FragmentFinanceSearchBindingImpl;
import com.veldaren.rocketl.databinding.FragmentIapPurchaseCancelledBindingImpl;
import com.veldaren.rocketl.databinding.FragmentIapPurchaseFailedBindingImpl;
import com.veldaren.rocketl.databinding.FragmentIapWalkthroughPremiumBindingImpl;
import com.veldaren.rocketl.databinding.FragmentLauncherTipItemBindingImpl;
import com.veldaren.rocketl.databinding.FragmentMainSportsHubBindingImpl;
import com.veldaren.rocketl.databinding.FragmentMaterialLockscreenBindingImpl;
import com.veldaren.rocketl.databinding.FragmentPasswordRecoveryBindingImpl;
import com.veldaren.rocketl.databinding.FragmentPersonalHubInboxBindingImpl;
import com.veldaren.rocketl.databinding.FragmentPersonalHubRemindersBindingImpl;
import com.veldaren.rocketl.databinding.FragmentPhotoEditingBindingImpl;
import com.veldaren.rocketl.databinding.FragmentShieldLockscreenBindingImpl;
import com.veldaren.rocketl.databinding.FragmentShieldMainBindingImpl;
import com.veldaren.rocketl.databinding.FragmentShieldSearchBindingImpl;
import com.veldaren.rocketl.databinding.FragmentSportsHubItemBindingImpl;
import com.veldaren.rocketl.databinding.FragmentSportsScoresBindingImpl;
import com.veldaren.rocketl.databinding.FragmentSportsSearchBindingImpl;
import com.veldaren.rocketl.databinding.FragmentStartFreshBindingImpl;
import com.veldaren.rocketl.databinding.ItemAppLockAdpAdBindingImpl;
import com.veldaren.rocketl.databinding.ItemAppLockViewBindingImpl;
import com.veldaren.rocketl.databinding.ItemBlockedSenderBindingImpl;
import com.veldaren.rocketl.databinding.ItemColorViewBindingImpl;
import com.veldaren.rocketl.databinding.ItemCouponAdmobAdBindingImpl;
import com.veldaren.rocketl.databinding.ItemCouponAdpAdBindingImpl;
import com.veldaren.rocketl.databinding.ItemCouponBindingImpl;
import com.veldaren.rocketl.databinding.ItemEmailErrorBindingImpl;
import com.veldaren.rocketl.databinding.ItemEmailLoadingBindingImpl;
import com.veldaren.rocketl.databinding.ItemEmailMessageBindingImpl;
import com.veldaren.rocketl.databinding.ItemFeaturedContentViewBindingImpl;
import com.veldaren.rocketl.databinding.ItemIapCoinOfferBindingImpl;
import com.veldaren.rocketl.databinding.ItemIapSubscriptionBigSquareBindingImpl;
import com.veldaren.rocketl.databinding.ItemIapSubscriptionDiscountBindingImpl;
import com.veldaren.rocketl.databinding.ItemIapWalkthroughSubscriptionBindingImpl;
import com.veldaren.rocketl.databinding.ItemIapWalkthroughSubscriptionSquareBindingImpl;
import com.veldaren.rocketl.databinding.ItemMerchantBindingImpl;
import com.veldaren.rocketl.databinding.ItemMessageSponsoredCtaBindingImpl;
import com.veldaren.rocketl.databinding.ItemReminderTaskBindingImpl;
import com.veldaren.rocketl.databinding.ItemSearchMerchantBindingImpl;
import com.veldaren.rocketl.databinding.ItemSportsHubBindingImpl;
import com.veldaren.rocketl.databinding.ItemSportsNativeCtaBindingImpl;
import com.veldaren.rocketl.databinding.ItemStickerBindingImpl;
import com.veldaren.rocketl.databinding.LayoutCouponsMainViewBindingImpl;
import com.veldaren.rocketl.databinding.LayoutFeaturedContentViewNativeFinanceBindingImpl;
import com.veldaren.rocketl.databinding.LayoutFeaturedContentViewSmsBindingImpl;
import com.veldaren.rocketl.databinding.LayoutFinanceFeedQsbBindingImpl;
import com.veldaren.rocketl.databinding.LayoutFinanceMainViewBindingImpl;
import com.veldaren.rocketl.databinding.LayoutShieldFeedQsbBindingImpl;
import com.veldaren.rocketl.databinding.LayoutShieldMainViewBindingImpl;
import com.veldaren.rocketl.databinding.LayoutSportsFeedQsbBindingImpl;
import com.veldaren.rocketl.databinding.LayoutSportsMainViewBindingImpl;
import com.veldaren.rocketl.databinding.LockscreenNativeAdpAdBindingImpl;
import com.veldaren.rocketl.databinding.ViewEmojiUnlimitedBannerBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Subclass of the data-binding runtime's DataBinderMapper, whose abstract methods it overrides.
 * Each override is a pure lookup over the static tables below, except collectDependencies, which
 * builds a new list on every call. The class holds no instance fields, so separate instances
 * behave identically.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Internal ids number the 83 bound layouts from 1 upward in alphabetical order of layout name.
   * They are private to this class and are not resource ids. 0 is deliberately unused, because
   * SparseIntArray.get returns 0 for an absent key, and getDataBinder reads 0 as "layout not
   * handled here". The values also pick the switch helper, so a constant's number decides which
   * helper must hold its case.
   */
  private static final int LAYOUT_ACTIVITYCUSTOMIZATIONSETTINGS = 1;

  private static final int LAYOUT_ACTIVITYEMAILDETAIL = 2;

  private static final int LAYOUT_ACTIVITYFANCAMERA = 3;

  private static final int LAYOUT_ACTIVITYLAUNCHERTIPS = 4;

  private static final int LAYOUT_ACTIVITYREMINDERDETAIL = 5;

  private static final int LAYOUT_ACTIVITYTESTADFEED = 6;

  private static final int LAYOUT_ACTIVITYVERIZONVIDEOPLAYER = 7;

  private static final int LAYOUT_DIALOGCHECKSECURITYANSWER = 8;

  private static final int LAYOUT_EMAILATTACHMENT = 9;

  private static final int LAYOUT_FINANCEWATCHLIST = 10;

  private static final int LAYOUT_FRAGMENTADDTEXTDIALOG = 11;

  private static final int LAYOUT_FRAGMENTAPPLOCK = 12;

  private static final int LAYOUT_FRAGMENTAPPLOCKPERMISSION = 13;

  private static final int LAYOUT_FRAGMENTBLOCKEDEMAILDETAIL = 14;

  private static final int LAYOUT_FRAGMENTBRUSHDIALOG = 15;

  private static final int LAYOUT_FRAGMENTCOUPONCONTAINER = 16;

  private static final int LAYOUT_FRAGMENTCOUPONLANDING = 17;

  private static final int LAYOUT_FRAGMENTCOUPONLIST = 18;

  private static final int LAYOUT_FRAGMENTCOUPONMERCHANTLANDING = 19;

  private static final int LAYOUT_FRAGMENTCOUPONMERCHANTS = 20;

  private static final int LAYOUT_FRAGMENTCOUPONSEARCH = 21;

  private static final int LAYOUT_FRAGMENTCURRENCY = 22;

  private static final int LAYOUT_FRAGMENTDIALOGSTICKERS = 23;

  private static final int LAYOUT_FRAGMENTEMAILIAPPREMIUM = 24;

  private static final int LAYOUT_FRAGMENTEMAILSETTING = 25;

  private static final int LAYOUT_FRAGMENTEMOJI = 26;

  /**
   * Shows the ordering rule. fragment_fan_cam_main sorts before fragment_fan_camera because '_'
   * precedes 'e' in character order, so it takes 27 and fragment_fan_camera takes 28.
   */
  private static final int LAYOUT_FRAGMENTFANCAMMAIN = 27;

  private static final int LAYOUT_FRAGMENTFANCAMERA = 28;

  private static final int LAYOUT_FRAGMENTFINANCECOURSE = 29;

  private static final int LAYOUT_FRAGMENTFINANCELEARN = 30;

  private static final int LAYOUT_FRAGMENTFINANCEMAIN = 31;

  private static final int LAYOUT_FRAGMENTFINANCESEARCH = 32;

  private static final int LAYOUT_FRAGMENTIAPPURCHASECANCELLED = 33;

  private static final int LAYOUT_FRAGMENTIAPPURCHASEFAILED = 34;

  private static final int LAYOUT_FRAGMENTIAPWALKTHROUGHPREMIUM = 35;

  private static final int LAYOUT_FRAGMENTLAUNCHERTIPITEM = 36;

  private static final int LAYOUT_FRAGMENTMAINSPORTSHUB = 37;

  private static final int LAYOUT_FRAGMENTMATERIALLOCKSCREEN = 38;

  private static final int LAYOUT_FRAGMENTPASSWORDRECOVERY = 39;

  private static final int LAYOUT_FRAGMENTPERSONALHUBINBOX = 40;

  private static final int LAYOUT_FRAGMENTPERSONALHUBREMINDERS = 41;

  private static final int LAYOUT_FRAGMENTPHOTOEDITING = 42;

  private static final int LAYOUT_FRAGMENTSHIELDLOCKSCREEN = 43;

  private static final int LAYOUT_FRAGMENTSHIELDMAIN = 44;

  private static final int LAYOUT_FRAGMENTSHIELDSEARCH = 45;

  private static final int LAYOUT_FRAGMENTSPORTSHUBITEM = 46;

  private static final int LAYOUT_FRAGMENTSPORTSSCORES = 47;

  private static final int LAYOUT_FRAGMENTSPORTSSEARCH = 48;

  private static final int LAYOUT_FRAGMENTSTARTFRESH = 49;

  /**
   * 50 is the last id routed to internalGetViewDataBinding0, since (50 - 1) / 50 = 0. Inserting a
   * new layout alphabetically anywhere before this one shifts it and every later constant up by
   * one. item_app_lock_adp_ad would then become 51, and its case block would have to move into
   * internalGetViewDataBinding1. If it did not move, it would match no case there and
   * getDataBinder would return null for it.
   */
  private static final int LAYOUT_ITEMAPPLOCKADPAD = 50;

  /**
   * 51 is the first id of the second range, the one handled by internalGetViewDataBinding1.
   */
  private static final int LAYOUT_ITEMAPPLOCKVIEW = 51;

  private static final int LAYOUT_ITEMBLOCKEDSENDER = 52;

  private static final int LAYOUT_ITEMCOLORVIEW = 53;

  /**
   * A name that is a prefix of another sorts first. item_coupon takes 54, ahead of
   * item_coupon_admob_ad at 55 and item_coupon_adp_ad at 56.
   */
  private static final int LAYOUT_ITEMCOUPON = 54;

  private static final int LAYOUT_ITEMCOUPONADMOBAD = 55;

  private static final int LAYOUT_ITEMCOUPONADPAD = 56;

  private static final int LAYOUT_ITEMEMAILERROR = 57;

  private static final int LAYOUT_ITEMEMAILLOADING = 58;

  private static final int LAYOUT_ITEMEMAILMESSAGE = 59;

  private static final int LAYOUT_ITEMFEATUREDCONTENTVIEW = 60;

  private static final int LAYOUT_ITEMIAPCOINOFFER = 61;

  private static final int LAYOUT_ITEMIAPSUBSCRIPTIONBIGSQUARE = 62;

  private static final int LAYOUT_ITEMIAPSUBSCRIPTIONDISCOUNT = 63;

  private static final int LAYOUT_ITEMIAPWALKTHROUGHSUBSCRIPTION = 64;

  private static final int LAYOUT_ITEMIAPWALKTHROUGHSUBSCRIPTIONSQUARE = 65;

  private static final int LAYOUT_ITEMMERCHANT = 66;

  private static final int LAYOUT_ITEMMESSAGESPONSOREDCTA = 67;

  private static final int LAYOUT_ITEMREMINDERTASK = 68;

  private static final int LAYOUT_ITEMSEARCHMERCHANT = 69;

  private static final int LAYOUT_ITEMSPORTSHUB = 70;

  private static final int LAYOUT_ITEMSPORTSNATIVECTA = 71;

  private static final int LAYOUT_ITEMSTICKER = 72;

  private static final int LAYOUT_LAYOUTCOUPONSMAINVIEW = 73;

  private static final int LAYOUT_LAYOUTFEATUREDCONTENTVIEWNATIVEFINANCE = 74;

  private static final int LAYOUT_LAYOUTFEATUREDCONTENTVIEWSMS = 75;

  private static final int LAYOUT_LAYOUTFINANCEFEEDQSB = 76;

  private static final int LAYOUT_LAYOUTFINANCEMAINVIEW = 77;

  private static final int LAYOUT_LAYOUTSHIELDFEEDQSB = 78;

  private static final int LAYOUT_LAYOUTSHIELDMAINVIEW = 79;

  private static final int LAYOUT_LAYOUTSPORTSFEEDQSB = 80;

  private static final int LAYOUT_LAYOUTSPORTSMAINVIEW = 81;

  private static final int LAYOUT_LOCKSCREENNATIVEADPAD = 82;

  /**
   * 83 is the highest id and equals the number of entries in each layout table. (83 - 1) / 50 = 1,
   * so it lands in the second helper. An id above 100 would give a quotient of 2, which
   * getDataBinder's switch has no case for, so it would return null until a third helper and case
   * were added.
   */
  private static final int LAYOUT_VIEWEMOJIUNLIMITEDBANNER = 83;

  /**
   * Keyed by R.layout resource id, valued by internal id. The initial capacity of 83 matches the
   * number of puts in the static block, so the arrays need not grow while it runs. A resource id
   * that was never put reads back as 0, and that 0 is how getDataBinder recognises a layout this
   * mapper does not bind.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(83);

  static {
    // Each put pairs a resource id with its internal constant. Every layout listed here must also
    // have a case in one of the two switch helpers, or getDataBinder returns null for it. It must
    // also have an entry in InnerLayoutIdLookup, or getLayoutId returns 0 for its tag. The three
    // lists are kept in the same order to make that easy to check.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_customization_settings, LAYOUT_ACTIVITYCUSTOMIZATIONSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_email_detail, LAYOUT_ACTIVITYEMAILDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fan_camera, LAYOUT_ACTIVITYFANCAMERA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_launcher_tips, LAYOUT_ACTIVITYLAUNCHERTIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_reminder_detail, LAYOUT_ACTIVITYREMINDERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_test_ad_feed, LAYOUT_ACTIVITYTESTADFEED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_verizon_video_player, LAYOUT_ACTIVITYVERIZONVIDEOPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_check_security_answer, LAYOUT_DIALOGCHECKSECURITYANSWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.email_attachment, LAYOUT_EMAILATTACHMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.finance_watchlist, LAYOUT_FINANCEWATCHLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_text_dialog, LAYOUT_FRAGMENTADDTEXTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_app_lock, LAYOUT_FRAGMENTAPPLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_app_lock_permission, LAYOUT_FRAGMENTAPPLOCKPERMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_blocked_email_detail, LAYOUT_FRAGMENTBLOCKEDEMAILDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_brush_dialog, LAYOUT_FRAGMENTBRUSHDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_coupon_container, LAYOUT_FRAGMENTCOUPONCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_coupon_landing, LAYOUT_FRAGMENTCOUPONLANDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_coupon_list, LAYOUT_FRAGMENTCOUPONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_coupon_merchant_landing, LAYOUT_FRAGMENTCOUPONMERCHANTLANDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_coupon_merchants, LAYOUT_FRAGMENTCOUPONMERCHANTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_coupon_search, LAYOUT_FRAGMENTCOUPONSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_currency, LAYOUT_FRAGMENTCURRENCY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dialog_stickers, LAYOUT_FRAGMENTDIALOGSTICKERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_email_iap_premium, LAYOUT_FRAGMENTEMAILIAPPREMIUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_email_setting, LAYOUT_FRAGMENTEMAILSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_emoji, LAYOUT_FRAGMENTEMOJI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_fan_cam_main, LAYOUT_FRAGMENTFANCAMMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_fan_camera, LAYOUT_FRAGMENTFANCAMERA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_finance_course, LAYOUT_FRAGMENTFINANCECOURSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_finance_learn, LAYOUT_FRAGMENTFINANCELEARN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_finance_main, LAYOUT_FRAGMENTFINANCEMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_finance_search, LAYOUT_FRAGMENTFINANCESEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_iap_purchase_cancelled, LAYOUT_FRAGMENTIAPPURCHASECANCELLED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_iap_purchase_failed, LAYOUT_FRAGMENTIAPPURCHASEFAILED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_iap_walkthrough_premium, LAYOUT_FRAGMENTIAPWALKTHROUGHPREMIUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_launcher_tip_item, LAYOUT_FRAGMENTLAUNCHERTIPITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main_sports_hub, LAYOUT_FRAGMENTMAINSPORTSHUB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_material_lockscreen, LAYOUT_FRAGMENTMATERIALLOCKSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_password_recovery, LAYOUT_FRAGMENTPASSWORDRECOVERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_personal_hub_inbox, LAYOUT_FRAGMENTPERSONALHUBINBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_personal_hub_reminders, LAYOUT_FRAGMENTPERSONALHUBREMINDERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_photo_editing, LAYOUT_FRAGMENTPHOTOEDITING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_shield_lockscreen, LAYOUT_FRAGMENTSHIELDLOCKSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_shield_main, LAYOUT_FRAGMENTSHIELDMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_shield_search, LAYOUT_FRAGMENTSHIELDSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sports_hub_item, LAYOUT_FRAGMENTSPORTSHUBITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sports_scores, LAYOUT_FRAGMENTSPORTSSCORES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sports_search, LAYOUT_FRAGMENTSPORTSSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_start_fresh, LAYOUT_FRAGMENTSTARTFRESH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_app_lock_adp_ad, LAYOUT_ITEMAPPLOCKADPAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_app_lock_view, LAYOUT_ITEMAPPLOCKVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_blocked_sender, LAYOUT_ITEMBLOCKEDSENDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_color_view, LAYOUT_ITEMCOLORVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_coupon, LAYOUT_ITEMCOUPON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_coupon_admob_ad, LAYOUT_ITEMCOUPONADMOBAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_coupon_adp_ad, LAYOUT_ITEMCOUPONADPAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_email_error, LAYOUT_ITEMEMAILERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_email_loading, LAYOUT_ITEMEMAILLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_email_message, LAYOUT_ITEMEMAILMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_featured_content_view, LAYOUT_ITEMFEATUREDCONTENTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_iap_coin_offer, LAYOUT_ITEMIAPCOINOFFER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_iap_subscription_big_square, LAYOUT_ITEMIAPSUBSCRIPTIONBIGSQUARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_iap_subscription_discount, LAYOUT_ITEMIAPSUBSCRIPTIONDISCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_iap_walkthrough_subscription, LAYOUT_ITEMIAPWALKTHROUGHSUBSCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_iap_walkthrough_subscription_square, LAYOUT_ITEMIAPWALKTHROUGHSUBSCRIPTIONSQUARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_merchant, LAYOUT_ITEMMERCHANT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_message_sponsored_cta, LAYOUT_ITEMMESSAGESPONSOREDCTA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_reminder_task, LAYOUT_ITEMREMINDERTASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_merchant, LAYOUT_ITEMSEARCHMERCHANT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sports_hub, LAYOUT_ITEMSPORTSHUB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sports_native_cta, LAYOUT_ITEMSPORTSNATIVECTA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sticker, LAYOUT_ITEMSTICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_coupons_main_view, LAYOUT_LAYOUTCOUPONSMAINVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_featured_content_view_native_finance, LAYOUT_LAYOUTFEATUREDCONTENTVIEWNATIVEFINANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_featured_content_view_sms, LAYOUT_LAYOUTFEATUREDCONTENTVIEWSMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_finance_feed_qsb, LAYOUT_LAYOUTFINANCEFEEDQSB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_finance_main_view, LAYOUT_LAYOUTFINANCEMAINVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_shield_feed_qsb, LAYOUT_LAYOUTSHIELDFEEDQSB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_shield_main_view, LAYOUT_LAYOUTSHIELDMAINVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_sports_feed_qsb, LAYOUT_LAYOUTSPORTSFEEDQSB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_sports_main_view, LAYOUT_LAYOUTSPORTSMAINVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lockscreen_native_adp_ad, LAYOUT_LOCKSCREENNATIVEADPAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_emoji_unlimited_banner, LAYOUT_VIEWEMOJIUNLIMITEDBANNER);
  }

  /**
   * Builds the binding for internal ids 1 to 50. Each case compares the view's tag with the one
   * string that case accepts and, on a match, constructs that layout's binding class from the
   * component and view. Any other tag throws IllegalArgumentException naming the layout and the
   * received tag. An id outside 1 to 50 matches no case and falls through to the null return.
   */
  private ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // internalId is the value already translated through INTERNAL_LAYOUT_ID_LOOKUP, not the
    // resource id, so the case labels are the LAYOUT_ constants.
    switch(internalId) {
      // Case labels must be compile-time constants. That is why the LAYOUT_ ids are static final
      // int literals rather than values computed when the class loads.
      case  LAYOUT_ACTIVITYCUSTOMIZATIONSETTINGS: {
        // The literal is the receiver of equals, so a tag that is not a String, such as an
        // Integer, compares false and reaches the exception instead of failing with a
        // ClassCastException. A null tag never gets here, because getDataBinder rejects it first.
        if ("layout/activity_customization_settings_0".equals(tag)) {
          return new ActivityCustomizationSettingsBindingImpl(component, view);
        }
        // Throws instead of returning null, so a view whose tag names some other layout is
        // reported together with the tag it actually carried, rather than being treated like an
        // unknown layout.
        throw new IllegalArgumentException("The tag for activity_customization_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYEMAILDETAIL: {
        if ("layout/activity_email_detail_0".equals(tag)) {
          return new ActivityEmailDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_email_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFANCAMERA: {
        if ("layout/activity_fan_camera_0".equals(tag)) {
          return new ActivityFanCameraBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_fan_camera is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLAUNCHERTIPS: {
        if ("layout/activity_launcher_tips_0".equals(tag)) {
          return new ActivityLauncherTipsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_launcher_tips is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYREMINDERDETAIL: {
        if ("layout/activity_reminder_detail_0".equals(tag)) {
          return new ActivityReminderDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_reminder_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTESTADFEED: {
        if ("layout/activity_test_ad_feed_0".equals(tag)) {
          return new ActivityTestAdFeedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_test_ad_feed is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVERIZONVIDEOPLAYER: {
        if ("layout/activity_verizon_video_player_0".equals(tag)) {
          return new ActivityVerizonVideoPlayerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_verizon_video_player is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCHECKSECURITYANSWER: {
        if ("layout/dialog_check_security_answer_0".equals(tag)) {
          return new DialogCheckSecurityAnswerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_check_security_answer is invalid. Received: " + tag);
      }
      case  LAYOUT_EMAILATTACHMENT: {
        if ("layout/email_attachment_0".equals(tag)) {
          return new EmailAttachmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for email_attachment is invalid. Received: " + tag);
      }
      // Worked route: finance_watchlist has internal id 10. (10 - 1) / 50 = 0 in getDataBinder
      // sends it to this helper, and the tag must be exactly "layout/finance_watchlist_0".
      case  LAYOUT_FINANCEWATCHLIST: {
        if ("layout/finance_watchlist_0".equals(tag)) {
          return new FinanceWatchlistBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for finance_watchlist is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTADDTEXTDIALOG: {
        if ("layout/fragment_add_text_dialog_0".equals(tag)) {
          return new FragmentAddTextDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_add_text_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTAPPLOCK: {
        if ("layout/fragment_app_lock_0".equals(tag)) {
          return new FragmentAppLockBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_app_lock is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTAPPLOCKPERMISSION: {
        if ("layout/fragment_app_lock_permission_0".equals(tag)) {
          return new FragmentAppLockPermissionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_app_lock_permission is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBLOCKEDEMAILDETAIL: {
        if ("layout/fragment_blocked_email_detail_0".equals(tag)) {
          return new FragmentBlockedEmailDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_blocked_email_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBRUSHDIALOG: {
        if ("layout/fragment_brush_dialog_0".equals(tag)) {
          return new FragmentBrushDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_brush_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCOUPONCONTAINER: {
        if ("layout/fragment_coupon_container_0".equals(tag)) {
          return new FragmentCouponContainerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_coupon_container is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCOUPONLANDING: {
        if ("layout/fragment_coupon_landing_0".equals(tag)) {
          return new FragmentCouponLandingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_coupon_landing is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCOUPONLIST: {
        if ("layout/fragment_coupon_list_0".equals(tag)) {
          return new FragmentCouponListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_coupon_list is invalid. Received: " + tag);
      }
      // The match is exact equality, not a prefix test. A view tagged for
      // fragment_coupon_merchants but looked up under this layout's id throws here, even though
      // both names start with fragment_coupon_merchant.
      case  LAYOUT_FRAGMENTCOUPONMERCHANTLANDING: {
        if ("layout/fragment_coupon_merchant_landing_0".equals(tag)) {
          return new FragmentCouponMerchantLandingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_coupon_merchant_landing is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCOUPONMERCHANTS: {
        if ("layout/fragment_coupon_merchants_0".equals(tag)) {
          return new FragmentCouponMerchantsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_coupon_merchants is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCOUPONSEARCH: {
        if ("layout/fragment_coupon_search_0".equals(tag)) {
          return new FragmentCouponSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_coupon_search is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCURRENCY: {
        if ("layout/fragment_currency_0".equals(tag)) {
          return new FragmentCurrencyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_currency is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDIALOGSTICKERS: {
        if ("layout/fragment_dialog_stickers_0".equals(tag)) {
          return new FragmentDialogStickersBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dialog_stickers is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTEMAILIAPPREMIUM: {
        if ("layout/fragment_email_iap_premium_0".equals(tag)) {
          return new FragmentEmailIapPremiumBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_email_iap_premium is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTEMAILSETTING: {
        if ("layout/fragment_email_setting_0".equals(tag)) {
          return new FragmentEmailSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_email_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTEMOJI: {
        if ("layout/fragment_emoji_0".equals(tag)) {
          return new FragmentEmojiBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_emoji is invalid. Received: " + tag);
      }
      // fragment_fan_cam_main (27) and fragment_fan_camera (28) share a long common prefix, yet
      // each case accepts only its own full tag. Passing "layout/fragment_fan_cam_main_0" with
      // internal id 28 throws in the next case.
      case  LAYOUT_FRAGMENTFANCAMMAIN: {
        if ("layout/fragment_fan_cam_main_0".equals(tag)) {
          return new FragmentFanCamMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_fan_cam_main is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFANCAMERA: {
        if ("layout/fragment_fan_camera_0".equals(tag)) {
          return new FragmentFanCameraBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_fan_camera is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFINANCECOURSE: {
        if ("layout/fragment_finance_course_0".equals(tag)) {
          return new FragmentFinanceCourseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_finance_course is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFINANCELEARN: {
        if ("layout/fragment_finance_learn_0".equals(tag)) {
          return new FragmentFinanceLearnBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_finance_learn is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFINANCEMAIN: {
        if ("layout/fragment_finance_main_0".equals(tag)) {
          return new FragmentFinanceMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_finance_main is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFINANCESEARCH: {
        if ("layout/fragment_finance_search_0".equals(tag)) {
          return new FragmentFinanceSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_finance_search is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTIAPPURCHASECANCELLED: {
        if ("layout/fragment_iap_purchase_cancelled_0".equals(tag)) {
          return new FragmentIapPurchaseCancelledBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_iap_purchase_cancelled is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTIAPPURCHASEFAILED: {
        if ("layout/fragment_iap_purchase_failed_0".equals(tag)) {
          return new FragmentIapPurchaseFailedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_iap_purchase_failed is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTIAPWALKTHROUGHPREMIUM: {
        if ("layout/fragment_iap_walkthrough_premium_0".equals(tag)) {
          return new FragmentIapWalkthroughPremiumBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_iap_walkthrough_premium is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLAUNCHERTIPITEM: {
        if ("layout/fragment_launcher_tip_item_0".equals(tag)) {
          return new FragmentLauncherTipItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_launcher_tip_item is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMAINSPORTSHUB: {
        if ("layout/fragment_main_sports_hub_0".equals(tag)) {
          return new FragmentMainSportsHubBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_main_sports_hub is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMATERIALLOCKSCREEN: {
        if ("layout/fragment_material_lockscreen_0".equals(tag)) {
          return new FragmentMaterialLockscreenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_material_lockscreen is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPASSWORDRECOVERY: {
        if ("layout/fragment_password_recovery_0".equals(tag)) {
          return new FragmentPasswordRecoveryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_password_recovery is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPERSONALHUBINBOX: {
        if ("layout/fragment_personal_hub_inbox_0".equals(tag)) {
          return new FragmentPersonalHubInboxBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_personal_hub_inbox is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPERSONALHUBREMINDERS: {
        if ("layout/fragment_personal_hub_reminders_0".equals(tag)) {
          return new FragmentPersonalHubRemindersBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_personal_hub_reminders is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPHOTOEDITING: {
        if ("layout/fragment_photo_editing_0".equals(tag)) {
          return new FragmentPhotoEditingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_photo_editing is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSHIELDLOCKSCREEN: {
        if ("layout/fragment_shield_lockscreen_0".equals(tag)) {
          return new FragmentShieldLockscreenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_shield_lockscreen is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSHIELDMAIN: {
        if ("layout/fragment_shield_main_0".equals(tag)) {
          return new FragmentShieldMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_shield_main is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSHIELDSEARCH: {
        if ("layout/fragment_shield_search_0".equals(tag)) {
          return new FragmentShieldSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_shield_search is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSPORTSHUBITEM: {
        if ("layout/fragment_sports_hub_item_0".equals(tag)) {
          return new FragmentSportsHubItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_sports_hub_item is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSPORTSSCORES: {
        if ("layout/fragment_sports_scores_0".equals(tag)) {
          return new FragmentSportsScoresBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_sports_scores is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSPORTSSEARCH: {
        if ("layout/fragment_sports_search_0".equals(tag)) {
          return new FragmentSportsSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_sports_search is invalid. Received: " + tag);
      }
      // Id 49, one below the split point. Like every case in this helper, it returns or throws and
      // never falls through to the next label.
      case  LAYOUT_FRAGMENTSTARTFRESH: {
        if ("layout/fragment_start_fresh_0".equals(tag)) {
          return new FragmentStartFreshBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_start_fresh is invalid. Received: " + tag);
      }
      // Id 50, the last case in this helper. Its number sits on the boundary, since (50 - 1) / 50
      // = 0 while (51 - 1) / 50 = 1.
      case  LAYOUT_ITEMAPPLOCKADPAD: {
        if ("layout/item_app_lock_adp_ad_0".equals(tag)) {
          return new ItemAppLockAdpAdBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_app_lock_adp_ad is invalid. Received: " + tag);
      }
    }
    // Returns null for an id that matches no case. getDataBinder routes only ids 1 to 50 here, and
    // each of them has a case above, so the null cannot come from that route.
    return null;
  }

  /**
   * Same pattern as internalGetViewDataBinding0, for internal ids 51 to 83. getDataBinder sends an
   * id here when (id - 1) / 50 equals 1, which covers 51 to 100.
   */
  private ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // Keyed by the internal id, so these cases use only the LAYOUT_ constants numbered 51 and
    // above.
    switch(internalId) {
      // Worked route: item_app_lock_view has id 51, and (51 - 1) / 50 = 1 sends it here rather
      // than to the first helper.
      case  LAYOUT_ITEMAPPLOCKVIEW: {
        if ("layout/item_app_lock_view_0".equals(tag)) {
          return new ItemAppLockViewBindingImpl(component, view);
        }
        // The message is built by string concatenation, which uses the tag's toString(), so a
        // non-String tag still appears in readable form.
        throw new IllegalArgumentException("The tag for item_app_lock_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMBLOCKEDSENDER: {
        if ("layout/item_blocked_sender_0".equals(tag)) {
          return new ItemBlockedSenderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_blocked_sender is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCOLORVIEW: {
        if ("layout/item_color_view_0".equals(tag)) {
          return new ItemColorViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_color_view is invalid. Received: " + tag);
      }
      // item_coupon (54) must receive exactly "layout/item_coupon_0". A view carrying
      // "layout/item_coupon_admob_ad_0" or "layout/item_coupon_adp_ad_0" throws here, because
      // equals does no prefix matching.
      case  LAYOUT_ITEMCOUPON: {
        if ("layout/item_coupon_0".equals(tag)) {
          return new ItemCouponBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_coupon is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCOUPONADMOBAD: {
        if ("layout/item_coupon_admob_ad_0".equals(tag)) {
          return new ItemCouponAdmobAdBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_coupon_admob_ad is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCOUPONADPAD: {
        if ("layout/item_coupon_adp_ad_0".equals(tag)) {
          return new ItemCouponAdpAdBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_coupon_adp_ad is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMEMAILERROR: {
        if ("layout/item_email_error_0".equals(tag)) {
          return new ItemEmailErrorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_email_error is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMEMAILLOADING: {
        if ("layout/item_email_loading_0".equals(tag)) {
          return new ItemEmailLoadingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_email_loading is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMEMAILMESSAGE: {
        if ("layout/item_email_message_0".equals(tag)) {
          return new ItemEmailMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_email_message is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFEATUREDCONTENTVIEW: {
        if ("layout/item_featured_content_view_0".equals(tag)) {
          return new ItemFeaturedContentViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_featured_content_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMIAPCOINOFFER: {
        if ("layout/item_iap_coin_offer_0".equals(tag)) {
          return new ItemIapCoinOfferBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_iap_coin_offer is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMIAPSUBSCRIPTIONBIGSQUARE: {
        if ("layout/item_iap_subscription_big_square_0".equals(tag)) {
          return new ItemIapSubscriptionBigSquareBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_iap_subscription_big_square is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMIAPSUBSCRIPTIONDISCOUNT: {
        if ("layout/item_iap_subscription_discount_0".equals(tag)) {
          return new ItemIapSubscriptionDiscountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_iap_subscription_discount is invalid. Received: " + tag);
      }
      // item_iap_walkthrough_subscription (64) and its _square variant (65) differ only by a
      // suffix before "_0". Each accepts only its own literal, so swapping the two tags throws in
      // either case.
      case  LAYOUT_ITEMIAPWALKTHROUGHSUBSCRIPTION: {
        if ("layout/item_iap_walkthrough_subscription_0".equals(tag)) {
          return new ItemIapWalkthroughSubscriptionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_iap_walkthrough_subscription is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMIAPWALKTHROUGHSUBSCRIPTIONSQUARE: {
        if ("layout/item_iap_walkthrough_subscription_square_0".equals(tag)) {
          return new ItemIapWalkthroughSubscriptionSquareBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_iap_walkthrough_subscription_square is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMERCHANT: {
        if ("layout/item_merchant_0".equals(tag)) {
          return new ItemMerchantBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_merchant is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMESSAGESPONSOREDCTA: {
        if ("layout/item_message_sponsored_cta_0".equals(tag)) {
          return new ItemMessageSponsoredCtaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_message_sponsored_cta is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMREMINDERTASK: {
        if ("layout/item_reminder_task_0".equals(tag)) {
          return new ItemReminderTaskBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_reminder_task is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSEARCHMERCHANT: {
        if ("layout/item_search_merchant_0".equals(tag)) {
          return new ItemSearchMerchantBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_merchant is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSPORTSHUB: {
        if ("layout/item_sports_hub_0".equals(tag)) {
          return new ItemSportsHubBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_sports_hub is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSPORTSNATIVECTA: {
        if ("layout/item_sports_native_cta_0".equals(tag)) {
          return new ItemSportsNativeCtaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_sports_native_cta is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSTICKER: {
        if ("layout/item_sticker_0".equals(tag)) {
          return new ItemStickerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_sticker is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTCOUPONSMAINVIEW: {
        if ("layout/layout_coupons_main_view_0".equals(tag)) {
          return new LayoutCouponsMainViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_coupons_main_view is invalid. Received: " + tag);
      }
      // The two featured-content layouts at 74 and 75 also differ only in their last word, and
      // each is matched against its full tag.
      case  LAYOUT_LAYOUTFEATUREDCONTENTVIEWNATIVEFINANCE: {
        if ("layout/layout_featured_content_view_native_finance_0".equals(tag)) {
          return new LayoutFeaturedContentViewNativeFinanceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_featured_content_view_native_finance is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTFEATUREDCONTENTVIEWSMS: {
        if ("layout/layout_featured_content_view_sms_0".equals(tag)) {
          return new LayoutFeaturedContentViewSmsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_featured_content_view_sms is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTFINANCEFEEDQSB: {
        if ("layout/layout_finance_feed_qsb_0".equals(tag)) {
          return new LayoutFinanceFeedQsbBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_finance_feed_qsb is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTFINANCEMAINVIEW: {
        if ("layout/layout_finance_main_view_0".equals(tag)) {
          return new LayoutFinanceMainViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_finance_main_view is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSHIELDFEEDQSB: {
        if ("layout/layout_shield_feed_qsb_0".equals(tag)) {
          return new LayoutShieldFeedQsbBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_shield_feed_qsb is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSHIELDMAINVIEW: {
        if ("layout/layout_shield_main_view_0".equals(tag)) {
          return new LayoutShieldMainViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_shield_main_view is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSPORTSFEEDQSB: {
        if ("layout/layout_sports_feed_qsb_0".equals(tag)) {
          return new LayoutSportsFeedQsbBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_sports_feed_qsb is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSPORTSMAINVIEW: {
        if ("layout/layout_sports_main_view_0".equals(tag)) {
          return new LayoutSportsMainViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_sports_main_view is invalid. Received: " + tag);
      }
      // Id 82. The order of cases follows the constants, but a switch does not depend on label
      // order, so the order only keeps the list easy to compare with the tables.
      case  LAYOUT_LOCKSCREENNATIVEADPAD: {
        if ("layout/lockscreen_native_adp_ad_0".equals(tag)) {
          return new LockscreenNativeAdpAdBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for lockscreen_native_adp_ad is invalid. Received: " + tag);
      }
      // Id 83, the last case. getDataBinder would also route ids 84 to 100 here, but no constant
      // has those values, so they would reach the null return below.
      case  LAYOUT_VIEWEMOJIUNLIMITEDBANNER: {
        if ("layout/view_emoji_unlimited_banner_0".equals(tag)) {
          return new ViewEmojiUnlimitedBannerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_emoji_unlimited_banner is invalid. Received: " + tag);
      }
    }
    // Returns null for an id with no case here. Since the highest constant is 83, every id from 51
    // to 83 that getDataBinder routes to this helper has a case above.
    return null;
  }

  /**
   * Turns a resource layout id into a binding. It translates the id to the internal id, requires a
   * non-null tag on the view, then passes both to the helper chosen by (id - 1) / 50. The result
   * is null for a layout not in INTERNAL_LAYOUT_ID_LOOKUP. It throws RuntimeException for an
   * untagged view of a known layout, and IllegalArgumentException from the helper for a tag that
   * names a different layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get yields 0 for a layoutId that was never put, and that 0 signals "not
    // handled here".
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Every internal id is 1 or more, so this test separates known layouts from the 0 default.
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known. An untagged view passed with an unknown
      // layout id therefore returns null instead of throwing.
      final Object tag = view.getTag();
      // A null tag is rejected here, once, before either helper runs. The helpers' equals calls
      // and exception messages therefore always see a non-null value.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // ids 1..50 go to the first lookup, 51..83 to the second
      switch((localizedLayoutId - 1) / 50) {
        // Integer division truncates. Internal id 37 gives (37 - 1) / 50 = 0 and goes to the first
        // helper, while id 83 gives 82 / 50 = 1 and goes to the second.
        case 0: {
          // Passes the tag already fetched, so the helper compares the same object that was
          // null-checked above.
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for layouts this mapper does not know, and for any quotient other than 0 or 1, which
    // no current id produces.
    return null;
  }

  /**
   * Overload taking an array of views instead of a single root. A null or empty array returns null
   * before any lookup. For a known layout, the first view must carry a non-null tag or the method
   * throws. None of the layouts in the tables is built from an array here, so when the tag check
   * passes the result is null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The length test runs before views[0] is read, so an empty array returns null instead of
    // throwing ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as the single-view overload: 0 means the layout is unknown, and the method
    // skips straight to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first element's tag is read. The other views in the array are not examined.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      }
    return null;
  }

  /**
   * Reverse of the dispatch tables. Maps a tag string such as "layout/item_sticker_0" to
   * R.layout.item_sticker through InnerLayoutIdLookup. Returns 0 for a null tag or an unknown one,
   * and since Android resource ids are never 0, that value cannot be mistaken for a real layout.
   */
  @Override
  public int getLayoutId(String tag) {
    // HashMap.get(null) would also return null here, because no null key is ever put. This check
    // returns the same 0 earlier, and also avoids triggering InnerLayoutIdLookup's class
    // initialisation for a null tag.
    if (tag == null) {
      return 0;
    }
    // Exact string lookup. A tag that differs in any character, including case or the part after
    // the layout name, is not found.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The ternary unboxes only a non-null Integer. Returning tmpVal directly when the tag is
    // unknown would throw NullPointerException during unboxing.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps an id to the name stored for it in InnerBrLookup. Ids 0 to 16 each have a name, and
   * SparseArray.get returns null for any other id, which is passed back unchanged.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Example: 14 gives "viewModel" and 4 gives "viewmodel". The two names differ only in letter
    // case, so a caller must not fold case when comparing results.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the other mappers this one depends on, here only the base-adapters mapper from the
   * data-binding library. A new list and a new mapper instance are created on every call, so
   * callers may keep or modify the returned list without affecting later calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single add that follows.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The fully qualified name is required because that class has the same simple name,
    // DataBinderMapperImpl, as this one.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the id-to-name table used by convertBrIdToString. As a nested static class, it is
   * initialised on first access to sKeys, so the table is built only when convertBrIdToString is
   * first called, not when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * SparseArray keeps its int keys sorted and finds them by binary search, which avoids boxing
     * the ids as a HashMap would.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(18);

    static {
      // The ids run from 0 to 16 without gaps, one put each. Any id in that range has a name, and
      // 17 or above, or any negative id, yields null.
      sKeys.put(0, "_all");
      sKeys.put(1, "app");
      sKeys.put(2, "temp");
      sKeys.put(3, "couponSearchViewModel");
      sKeys.put(4, "viewmodel");
      sKeys.put(5, "coupon");
      sKeys.put(6, "landingViewModel");
      sKeys.put(7, "adUnit");
      sKeys.put(8, "merchant");
      sKeys.put(9, "lockClickListener");
      sKeys.put(10, "adClickListener");
      sKeys.put(11, "nativeAd");
      sKeys.put(12, "favoriteClickListener");
      sKeys.put(13, "categoryViewModel");
      sKeys.put(14, "viewModel");
      sKeys.put(15, "couponClickListener");
      sKeys.put(16, "clickListener");
    }
  }

  /**
   * Tag-to-resource-id table used by getLayoutId. Its keys are the tag strings the switch helpers
   * accept, and its values are the same R.layout ids that key INTERNAL_LAYOUT_ID_LOOKUP. Like
   * InnerBrLookup, it is built on first access to sKeys, which happens on the first getLayoutId
   * call with a non-null tag.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The argument is only an initial capacity. Adding more than 83 entries would still work, with
     * the map growing as needed.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(83);

    static {
      // Each key is the same literal its switch case compares with equals, so a tag that
      // getLayoutId resolves is also accepted by getDataBinder for the resulting layout. When
      // adding or renaming a layout, the string must change in both places, together with the put
      // in INTERNAL_LAYOUT_ID_LOOKUP.
      sKeys.put("layout/activity_customization_settings_0", R.layout.activity_customization_settings);
      sKeys.put("layout/activity_email_detail_0", R.layout.activity_email_detail);
      sKeys.put("layout/activity_fan_camera_0", R.layout.activity_fan_camera);
      sKeys.put("layout/activity_launcher_tips_0", R.layout.activity_launcher_tips);
      sKeys.put("layout/activity_reminder_detail_0", R.layout.activity_reminder_detail);
      sKeys.put("layout/activity_test_ad_feed_0", R.layout.activity_test_ad_feed);
      sKeys.put("layout/activity_verizon_video_player_0", R.layout.activity_verizon_video_player);
      sKeys.put("layout/dialog_check_security_answer_0", R.layout.dialog_check_security_answer);
      sKeys.put("layout/email_attachment_0", R.layout.email_attachment);
      sKeys.put("layout/finance_watchlist_0", R.layout.finance_watchlist);
      sKeys.put("layout/fragment_add_text_dialog_0", R.layout.fragment_add_text_dialog);
      sKeys.put("layout/fragment_app_lock_0", R.layout.fragment_app_lock);
      sKeys.put("layout/fragment_app_lock_permission_0", R.layout.fragment_app_lock_permission);
      sKeys.put("layout/fragment_blocked_email_detail_0", R.layout.fragment_blocked_email_detail);
      sKeys.put("layout/fragment_brush_dialog_0", R.layout.fragment_brush_dialog);
      sKeys.put("layout/fragment_coupon_container_0", R.layout.fragment_coupon_container);
      sKeys.put("layout/fragment_coupon_landing_0", R.layout.fragment_coupon_landing);
      sKeys.put("layout/fragment_coupon_list_0", R.layout.fragment_coupon_list);
      sKeys.put("layout/fragment_coupon_merchant_landing_0", R.layout.fragment_coupon_merchant_landing);
      sKeys.put("layout/fragment_coupon_merchants_0", R.layout.fragment_coupon_merchants);
      sKeys.put("layout/fragment_coupon_search_0", R.layout.fragment_coupon_search);
      sKeys.put("layout/fragment_currency_0", R.layout.fragment_currency);
      sKeys.put("layout/fragment_dialog_stickers_0", R.layout.fragment_dialog_stickers);
      sKeys.put("layout/fragment_email_iap_premium_0", R.layout.fragment_email_iap_premium);
      sKeys.put("layout/fragment_email_setting_0", R.layout.fragment_email_setting);
      sKeys.put("layout/fragment_emoji_0", R.layout.fragment_emoji);
      sKeys.put("layout/fragment_fan_cam_main_0", R.layout.fragment_fan_cam_main);
      sKeys.put("layout/fragment_fan_camera_0", R.layout.fragment_fan_camera);
      sKeys.put("layout/fragment_finance_course_0", R.layout.fragment_finance_course);
      sKeys.put("layout/fragment_finance_learn_0", R.layout.fragment_finance_learn);
      sKeys.put("layout/fragment_finance_main_0", R.layout.fragment_finance_main);
      sKeys.put("layout/fragment_finance_search_0", R.layout.fragment_finance_search);
      sKeys.put("layout/fragment_iap_purchase_cancelled_0", R.layout.fragment_iap_purchase_cancelled);
      sKeys.put("layout/fragment_iap_purchase_failed_0", R.layout.fragment_iap_purchase_failed);
      sKeys.put("layout/fragment_iap_walkthrough_premium_0", R.layout.fragment_iap_walkthrough_premium);
      sKeys.put("layout/fragment_launcher_tip_item_0", R.layout.fragment_launcher_tip_item);
      sKeys.put("layout/fragment_main_sports_hub_0", R.layout.fragment_main_sports_hub);
      sKeys.put("layout/fragment_material_lockscreen_0", R.layout.fragment_material_lockscreen);
      sKeys.put("layout/fragment_password_recovery_0", R.layout.fragment_password_recovery);
      sKeys.put("layout/fragment_personal_hub_inbox_0", R.layout.fragment_personal_hub_inbox);
      sKeys.put("layout/fragment_personal_hub_reminders_0", R.layout.fragment_personal_hub_reminders);
      sKeys.put("layout/fragment_photo_editing_0", R.layout.fragment_photo_editing);
      sKeys.put("layout/fragment_shield_lockscreen_0", R.layout.fragment_shield_lockscreen);
      sKeys.put("layout/fragment_shield_main_0", R.layout.fragment_shield_main);
      sKeys.put("layout/fragment_shield_search_0", R.layout.fragment_shield_search);
      sKeys.put("layout/fragment_sports_hub_item_0", R.layout.fragment_sports_hub_item);
      sKeys.put("layout/fragment_sports_scores_0", R.layout.fragment_sports_scores);
      sKeys.put("layout/fragment_sports_search_0", R.layout.fragment_sports_search);
      sKeys.put("layout/fragment_start_fresh_0", R.layout.fragment_start_fresh);
      sKeys.put("layout/item_app_lock_adp_ad_0", R.layout.item_app_lock_adp_ad);
      sKeys.put("layout/item_app_lock_view_0", R.layout.item_app_lock_view);
      sKeys.put("layout/item_blocked_sender_0", R.layout.item_blocked_sender);
      sKeys.put("layout/item_color_view_0", R.layout.item_color_view);
      sKeys.put("layout/item_coupon_0", R.layout.item_coupon);
      sKeys.put("layout/item_coupon_admob_ad_0", R.layout.item_coupon_admob_ad);
      sKeys.put("layout/item_coupon_adp_ad_0", R.layout.item_coupon_adp_ad);
      sKeys.put("layout/item_email_error_0", R.layout.item_email_error);
      sKeys.put("layout/item_email_loading_0", R.layout.item_email_loading);
      sKeys.put("layout/item_email_message_0", R.layout.item_email_message);
      sKeys.put("layout/item_featured_content_view_0", R.layout.item_featured_content_view);
      sKeys.put("layout/item_iap_coin_offer_0", R.layout.item_iap_coin_offer);
      sKeys.put("layout/item_iap_subscription_big_square_0", R.layout.item_iap_subscription_big_square);
      sKeys.put("layout/item_iap_subscription_discount_0", R.layout.item_iap_subscription_discount);
      sKeys.put("layout/item_iap_walkthrough_subscription_0", R.layout.item_iap_walkthrough_subscription);
      sKeys.put("layout/item_iap_walkthrough_subscription_square_0", R.layout.item_iap_walkthrough_subscription_square);
      sKeys.put("layout/item_merchant_0", R.layout.item_merchant);
      sKeys.put("layout/item_message_sponsored_cta_0", R.layout.item_message_sponsored_cta);
      sKeys.put("layout/item_reminder_task_0", R.layout.item_reminder_task);
      sKeys.put("layout/item_search_merchant_0", R.layout.item_search_merchant);
      sKeys.put("layout/item_sports_hub_0", R.layout.item_sports_hub);
      sKeys.put("layout/item_sports_native_cta_0", R.layout.item_sports_native_cta);
      sKeys.put("layout/item_sticker_0", R.layout.item_sticker);
      sKeys.put("layout/layout_coupons_main_view_0", R.layout.layout_coupons_main_view);
      sKeys.put("layout/layout_featured_content_view_native_finance_0", R.layout.layout_featured_content_view_native_finance);
      sKeys.put("layout/layout_featured_content_view_sms_0", R.layout.layout_featured_content_view_sms);
      sKeys.put("layout/layout_finance_feed_qsb_0", R.layout.layout_finance_feed_qsb);
      sKeys.put("layout/layout_finance_main_view_0", R.layout.layout_finance_main_view);
      sKeys.put("layout/layout_shield_feed_qsb_0", R.layout.layout_shield_feed_qsb);
      sKeys.put("layout/layout_shield_main_view_0", R.layout.layout_shield_main_view);
      sKeys.put("layout/layout_sports_feed_qsb_0", R.layout.layout_sports_feed_qsb);
      sKeys.put("layout/layout_sports_main_view_0", R.layout.layout_sports_main_view);
      sKeys.put("layout/lockscreen_native_adp_ad_0", R.layout.lockscreen_native_adp_ad);
      // The 83rd and last entry, in the same alphabetical order as the LAYOUT_ constants and the
      // INTERNAL_LAYOUT_ID_LOOKUP puts, which keeps the three lists easy to compare line by line.
      sKeys.put("layout/view_emoji_unlimited_banner_0", R.layout.view_emoji_unlimited_banner);
    }
  }
}
