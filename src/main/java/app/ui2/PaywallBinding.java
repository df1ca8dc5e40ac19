/*
 * Holds direct references to the views of a subscription screen. These are three plan items (week,
 * month and year), two spinners, the subscribe and restore buttons, several text views and the
 * surrounding containers. The constructor stores each argument in one field. The getters return
 * some of those fields under other names, and getRoot returns rootContainer. A getter and its
 * public field give the same object, so a change made through either one reaches the same view.
 */
package app.ui2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import androidx.viewbinding.ViewBinding;

import com.app.billing.client.view.IapProductItemMonth;
import com.app.billing.client.view.IapProductItemWeek;
import com.app.billing.client.view.IapProductItemYear;

public final class PaywallBinding implements ViewBinding {
  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final AppCompatImageView imageTop;

  @NonNull
  public final IapProductItemMonth itemMonth;

  @NonNull
  public final IapProductItemWeek itemWeek;

  @NonNull
  public final IapProductItemYear itemYear;

  @NonNull
  public final AppCompatTextView legalText2;

  @NonNull
  public final LinearLayout llPlans;

  @NonNull
  public final FrameLayout loadingContainer;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final AppCompatTextView noteText;

  @NonNull
  public final AppCompatTextView priceText;

  /**
   * The rootView argument, which is what getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final NestedScrollView scrollContent;

  @NonNull
  public final AppCompatButton subscribeButton;

  @NonNull
  public final ProgressBar subscribeProgress;

  /**
   * An AppCompatButton despite its name; getRestoreButton returns it.
   */
  @NonNull
  public final AppCompatButton textRestore;

  @NonNull
  public final AppCompatTextView textTitle;

  @NonNull
  public final AppCompatTextView trialText;

  /**
   * The parameter order differs from the field declaration order: the month item comes before the
   * week item. loadingProgress and subscribeProgress sit next to each other with the same type, so
   * swapping them compiles but makes the two spinner getters trade views.
   */
  public PaywallBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView closeIcon,
        @NonNull AppCompatButton subscribeButton, @NonNull FrameLayout loadingContainer,
        @NonNull AppCompatTextView textTitle, @NonNull AppCompatImageView imageTop,
        @NonNull AppCompatButton textRestore, @NonNull LinearLayout llPlans,
        @NonNull ProgressBar loadingProgress, @NonNull ProgressBar subscribeProgress,
        @NonNull IapProductItemMonth itemMonth, @NonNull IapProductItemWeek itemWeek,
        @NonNull IapProductItemYear itemYear, @NonNull NestedScrollView scrollContent,
        @NonNull ConstraintLayout contentContainer, @NonNull FrameLayout contentFrame,
        @NonNull AppCompatTextView priceText, @NonNull AppCompatTextView trialText,
        @NonNull AppCompatTextView noteText, @NonNull AppCompatTextView legalText2) {
    this.rootContainer = rootView;
    this.closeIcon = closeIcon;
    this.subscribeButton = subscribeButton;
    this.loadingContainer = loadingContainer;
    this.textTitle = textTitle;
    this.imageTop = imageTop;
    this.textRestore = textRestore;
    this.llPlans = llPlans;
    this.loadingProgress = loadingProgress;
    this.subscribeProgress = subscribeProgress;
    this.itemMonth = itemMonth;
    this.itemWeek = itemWeek;
    this.itemYear = itemYear;
    this.scrollContent = scrollContent;
    this.contentContainer = contentContainer;
    this.contentFrame = contentFrame;
    this.priceText = priceText;
    this.trialText = trialText;
    this.noteText = noteText;
    this.legalText2 = legalText2;
  }

  // The names the paywall's code reads these views by.
  @NonNull
  public IapProductItemWeek getWeekItem() {
    // The getters cover only part of the fields. closeIcon, subscribeButton, loadingContainer,
    // priceText, trialText, noteText, contentContainer and contentFrame are reached only through
    // their fields.
    return itemWeek;
  }

  @NonNull
  public IapProductItemMonth getMonthItem() {
    return itemMonth;
  }

  @NonNull
  public IapProductItemYear getYearItem() {
    return itemYear;
  }

  @NonNull
  public LinearLayout getPlanList() {
    return llPlans;
  }

  @NonNull
  public NestedScrollView getScrollView() {
    return scrollContent;
  }

  @NonNull
  public AppCompatTextView getLegalText() {
    // Returns legalText2; the class has no field named legalText.
    return legalText2;
  }

  @NonNull
  public AppCompatButton getRestoreButton() {
    return textRestore;
  }

  @NonNull
  public AppCompatTextView getTitleText() {
    return textTitle;
  }

  /** The close/skip badge. */
  @NonNull
  public AppCompatImageView getBadgeIcon() {
    // Returns imageTop, not closeIcon; closeIcon has no getter.
    return imageTop;
  }

  /** The spinner shown while the plans load. */
  @NonNull
  public ProgressBar getFooterProgress() {
    // Returns subscribeProgress, the tenth constructor argument.
    return subscribeProgress;
  }

  /** The spinner in the badge's place until the badge shows. */
  @NonNull
  public ProgressBar getProgressBar() {
    // Returns loadingProgress, the ninth constructor argument.
    return loadingProgress;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Always the rootView passed to the constructor.
    return rootContainer;
  }
}
