/*
 * Holds direct references to the views of a gallery screen: a root ConstraintLayout, five
 * FrameLayouts, three buttons, twenty-five image views, a title text and a ViewPager2. The
 * constructor stores each argument in one field, and getRoot returns the root. Several field names
 * do not match the parameter that fills them, so the assignments in the constructor are the only
 * reliable guide to which view a field holds.
 */
package app.ui2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import androidx.viewbinding.ViewBinding;

public final class GalleryBinding implements ViewBinding {
  /**
   * The rootView argument; getRoot returns it, so this is the view to attach or set as content.
   */
  @NonNull
  public final ConstraintLayout btnTestView;

  /**
   * Holds the frameView argument, which is the first FrameLayout after the root.
   */
  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final FrameLayout topView;

  @NonNull
  public final FrameLayout viewPrize;

  @NonNull
  public final AppCompatButton btnBuy;

  @NonNull
  public final AppCompatButton btnMore;

  @NonNull
  public final AppCompatButton btnRestore;

  @NonNull
  public final FrameLayout iconsFrame;

  @NonNull
  public final FrameLayout viewFrame;

  @NonNull
  public final AppCompatImageView icon1;

  @NonNull
  public final AppCompatImageView icon2;

  @NonNull
  public final AppCompatImageView icon3;

  @NonNull
  public final AppCompatImageView icon4;

  @NonNull
  public final AppCompatImageView icon5;

  @NonNull
  public final AppCompatImageView icon6;

  /**
   * Holds the icon7 argument. Fields whose names do not match their parameter are noted where they
   * are declared.
   */
  @NonNull
  public final AppCompatImageView image7;

  @NonNull
  public final AppCompatImageView icon8;

  @NonNull
  public final AppCompatImageView icon9;

  /**
   * Holds the icon10 argument.
   */
  @NonNull
  public final AppCompatImageView image10;

  @NonNull
  public final AppCompatImageView icon11;

  @NonNull
  public final AppCompatImageView icon12;

  @NonNull
  public final AppCompatImageView icon13;

  @NonNull
  public final AppCompatImageView icon14;

  @NonNull
  public final AppCompatImageView icon15;

  @NonNull
  public final AppCompatImageView icon16;

  @NonNull
  public final AppCompatImageView icon17;

  /**
   * Holds icon18, an AppCompatImageView, not a container layout; only an image view fits this
   * field.
   */
  @NonNull
  public final AppCompatImageView pageContainer;

  @NonNull
  public final AppCompatImageView image19;

  @NonNull
  public final AppCompatImageView image20;

  /**
   * Holds icon21, so the number in the field name and the parameter number differ. Likewise
   * image23 holds icon22 and image18 holds icon24.
   */
  @NonNull
  public final AppCompatImageView image24;

  @NonNull
  public final AppCompatImageView image23;

  /**
   * Holds icon23, which is an AppCompatImageView.
   */
  @NonNull
  public final AppCompatImageView pagerIndicator;

  @NonNull
  public final AppCompatImageView image18;

  /**
   * Holds the textTitle argument, the only text view in this binding.
   */
  @NonNull
  public final AppCompatTextView pageTitle;

  /**
   * Holds the viewPager argument.
   */
  @NonNull
  public final ViewPager2 pager;

  /**
   * Holds the preview argument, which is the last constructor parameter.
   */
  @NonNull
  public final AppCompatImageView image21;

  /**
   * Arguments must come in this order: the root, three FrameLayouts, three buttons, two more
   * FrameLayouts, icons 1 to 24, the title, the pager and the preview. Twenty-five of the
   * parameters are AppCompatImageView, so the compiler cannot catch a swapped pair.
   */
  public GalleryBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout frameView,
        @NonNull FrameLayout topView, @NonNull FrameLayout viewPrize,
        @NonNull AppCompatButton btnBuy, @NonNull AppCompatButton btnMore,
        @NonNull AppCompatButton btnRestore, @NonNull FrameLayout iconsFrame,
        @NonNull FrameLayout viewFrame, @NonNull AppCompatImageView icon1,
        @NonNull AppCompatImageView icon2, @NonNull AppCompatImageView icon3,
        @NonNull AppCompatImageView icon4, @NonNull AppCompatImageView icon5,
        @NonNull AppCompatImageView icon6, @NonNull AppCompatImageView icon7,
        @NonNull AppCompatImageView icon8, @NonNull AppCompatImageView icon9,
        @NonNull AppCompatImageView icon10, @NonNull AppCompatImageView icon11,
        @NonNull AppCompatImageView icon12, @NonNull AppCompatImageView icon13,
        @NonNull AppCompatImageView icon14, @NonNull AppCompatImageView icon15,
        @NonNull AppCompatImageView icon16, @NonNull AppCompatImageView icon17,
        @NonNull AppCompatImageView icon18, @NonNull AppCompatImageView icon19,
        @NonNull AppCompatImageView icon20, @NonNull AppCompatImageView icon21,
        @NonNull AppCompatImageView icon22, @NonNull AppCompatImageView icon23,
        @NonNull AppCompatImageView icon24, @NonNull AppCompatTextView textTitle,
        @NonNull ViewPager2 viewPager, @NonNull AppCompatImageView preview) {
    this.btnTestView = rootView;
    this.bannerContainer = frameView;
    this.topView = topView;
    this.viewPrize = viewPrize;
    this.btnBuy = btnBuy;
    this.btnMore = btnMore;
    this.btnRestore = btnRestore;
    this.iconsFrame = iconsFrame;
    this.viewFrame = viewFrame;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.icon3 = icon3;
    this.icon4 = icon4;
    this.icon5 = icon5;
    this.icon6 = icon6;
    this.image7 = icon7;
    this.icon8 = icon8;
    this.icon9 = icon9;
    this.image10 = icon10;
    this.icon11 = icon11;
    this.icon12 = icon12;
    this.icon13 = icon13;
    this.icon14 = icon14;
    this.icon15 = icon15;
    this.icon16 = icon16;
    this.icon17 = icon17;
    this.pageContainer = icon18;
    this.image19 = icon19;
    this.image20 = icon20;
    this.image24 = icon21;
    this.image23 = icon22;
    this.pagerIndicator = icon23;
    this.image18 = icon24;
    this.pageTitle = textTitle;
    this.pager = viewPager;
    this.image21 = preview;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Always the rootView that was passed to the constructor.
    return btnTestView;
  }
}
