/*
 * Holds direct references to the views of an ad list item, with one class serving two layout
 * variants. Each constructor stores its arguments unchanged and records its variant in type: 0 for
 * the first constructor and 1 for the second. Fields whose view class differs between the variants
 * are declared as View, so code must check type before casting them. getRoot returns the same root
 * ConstraintLayout for both variants.
 */
package app.ui2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import com.free.tools.audience.nativeads.small.NativeAdView;

public final class AdItemBinding implements ViewBinding {
  // Which layout variant this binding was built for: 0 or 1, by constructor.
  public final int type;

  /**
   * The rootView argument; getRoot returns it for both variants.
   */
  @NonNull
  public final ConstraintLayout btnHomeFF;

  /**
   * An AppCompatButton when type is 0, an AppCompatImageView when type is 1.
   */
  @NonNull
  public final View adRedistSideCount;

  @NonNull
  public final AppCompatImageView imgCover;

  @NonNull
  public final AppCompatImageView imgPrivacy;

  @NonNull
  public final AppCompatImageView imgStars;

  /**
   * A ConstraintLayout when type is 0, any View when type is 1.
   */
  @NonNull
  public final View innerItem;

  @NonNull
  public final View llReplay;

  /**
   * A NativeAdView only when type is 0; in variant 1 it is an AppCompatImageView, so a
   * NativeAdView cast fails there.
   */
  @NonNull
  public final View rlayoutNativeBottom;

  @NonNull
  public final View textReplay;

  @NonNull
  public final View textTitle;

  /**
   * Variant 0. The view classes are fixed by the parameter types, which is what the type field
   * records.
   */
  public AdItemBinding(@NonNull ConstraintLayout rootView,
        @NonNull AppCompatButton adRedistSideCount, @NonNull AppCompatImageView imgCover,
        @NonNull AppCompatImageView imgPrivacy, @NonNull AppCompatImageView imgStars,
        @NonNull ConstraintLayout innerItem, @NonNull LinearLayoutCompat llReplay,
        @NonNull NativeAdView rlayoutNativeBottom, @NonNull RecyclerView textReplay,
        @NonNull AppCompatTextView textTitle) {
    this.type = 0;
    this.btnHomeFF = rootView;
    this.adRedistSideCount = adRedistSideCount;
    this.imgCover = imgCover;
    this.imgPrivacy = imgPrivacy;
    this.imgStars = imgStars;
    this.innerItem = innerItem;
    this.llReplay = llReplay;
    this.rlayoutNativeBottom = rlayoutNativeBottom;
    this.textReplay = textReplay;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Both branches return btnHomeFF, so the root does not depend on the variant.
    switch (type) {
      case 0:
        return btnHomeFF;
      default:
        return btnHomeFF;
    }
  }

  /**
   * Variant 1. The parameter order differs from the first constructor: imgCover, imgPrivacy,
   * imgStars and innerItem come before adRedistSideCount, and the last five parameters are all
   * AppCompatImageView, so swapping any two of them still compiles.
   */
  public AdItemBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView imgCover,
        @NonNull AppCompatImageView imgPrivacy, @NonNull AppCompatImageView imgStars,
        @NonNull View innerItem, @NonNull AppCompatImageView adRedistSideCount,
        @NonNull AppCompatImageView llReplay, @NonNull AppCompatImageView rlayoutNativeBottom,
        @NonNull AppCompatImageView textReplay, @NonNull AppCompatImageView textTitle) {
    this.type = 1;
    this.btnHomeFF = rootView;
    this.imgCover = imgCover;
    this.imgPrivacy = imgPrivacy;
    this.imgStars = imgStars;
    this.innerItem = innerItem;
    this.adRedistSideCount = adRedistSideCount;
    this.llReplay = llReplay;
    this.rlayoutNativeBottom = rlayoutNativeBottom;
    this.textReplay = textReplay;
    this.textTitle = textTitle;
  }
}
