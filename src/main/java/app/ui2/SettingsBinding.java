/*
 * Holds direct references to the views of a settings screen. These are a root ConstraintLayout, a
 * FrameLayout, nine row layouts, three LinearLayoutCompat groups, two image views, two switches
 * and a version text. The constructor stores each argument in the field of the same name. The
 * getters return some of those fields under row-based names, and getRoot returns rootContainer.
 * The getters and the public fields reach the same objects.
 */
package app.ui2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class SettingsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootContainer;

  /**
   * A FrameLayout whose name does not describe its class; getBannerContainer returns it.
   */
  @NonNull
  public final FrameLayout textButton2;

  @NonNull
  public final ConstraintLayout firstView;

  @NonNull
  public final ConstraintLayout secondView;

  @NonNull
  public final ConstraintLayout thirdView;

  /**
   * fourthRow and fifthRow have no getters, so the row getters go from third straight to sixth.
   */
  @NonNull
  public final ConstraintLayout fourthRow;

  @NonNull
  public final ConstraintLayout fifthRow;

  @NonNull
  public final LinearLayoutCompat llColumn;

  @NonNull
  public final LinearLayoutCompat llColumn2;

  @NonNull
  public final LinearLayoutCompat llColumn3;

  @NonNull
  public final ConstraintLayout sixthView;

  @NonNull
  public final ConstraintLayout seventhView;

  @NonNull
  public final AppCompatImageView firstImage;

  @NonNull
  public final ConstraintLayout layoutView;

  @NonNull
  public final AppCompatImageView imageTheme;

  /**
   * The two switches and versionText have no getters and are read only through their fields.
   */
  @NonNull
  public final SwitchCompat firstSwitch;

  @NonNull
  public final SwitchCompat secondSwitch;

  @NonNull
  public final AppCompatTextView versionText;

  /**
   * The parameters follow the field declaration order one to one. Nine of them are
   * ConstraintLayout, so swapping two rows compiles and silently binds the wrong row.
   */
  public SettingsBinding(@NonNull ConstraintLayout rootView,
        @NonNull FrameLayout textButton2, @NonNull ConstraintLayout firstView,
        @NonNull ConstraintLayout secondView, @NonNull ConstraintLayout thirdView,
        @NonNull ConstraintLayout fourthRow, @NonNull ConstraintLayout fifthRow,
        @NonNull LinearLayoutCompat llColumn, @NonNull LinearLayoutCompat llColumn2,
        @NonNull LinearLayoutCompat llColumn3, @NonNull ConstraintLayout sixthView,
        @NonNull ConstraintLayout seventhView, @NonNull AppCompatImageView firstImage,
        @NonNull ConstraintLayout layoutView, @NonNull AppCompatImageView imageTheme,
        @NonNull SwitchCompat firstSwitch, @NonNull SwitchCompat secondSwitch,
        @NonNull AppCompatTextView versionText) {
    this.rootContainer = rootView;
    this.textButton2 = textButton2;
    this.firstView = firstView;
    this.secondView = secondView;
    this.thirdView = thirdView;
    this.fourthRow = fourthRow;
    this.fifthRow = fifthRow;
    this.llColumn = llColumn;
    this.llColumn2 = llColumn2;
    this.llColumn3 = llColumn3;
    this.sixthView = sixthView;
    this.seventhView = seventhView;
    this.firstImage = firstImage;
    this.layoutView = layoutView;
    this.imageTheme = imageTheme;
    this.firstSwitch = firstSwitch;
    this.secondSwitch = secondSwitch;
    this.versionText = versionText;
  }

  /** The names MenuFragment reads the views under. */
  @NonNull public FrameLayout getBannerContainer() { return textButton2; }
  /**
   * The first, second and third row getters return firstView, secondView and thirdView in that
   * order.
   */
  @NonNull public ConstraintLayout getFirstRow() { return firstView; }
  @NonNull public ConstraintLayout getSecondRow() { return secondView; }
  @NonNull public ConstraintLayout getThirdRow() { return thirdView; }
  @NonNull public LinearLayoutCompat getGroupOne() { return llColumn; }
  @NonNull public LinearLayoutCompat getGroupTwo() { return llColumn2; }
  @NonNull public LinearLayoutCompat getGroupThree() { return llColumn3; }
  @NonNull public ConstraintLayout getSixthRow() { return sixthView; }
  @NonNull public ConstraintLayout getSeventhRow() { return seventhView; }
  /**
   * Returns firstImage, which sits between seventhView and layoutView in the constructor.
   */
  @NonNull public AppCompatImageView getArrowIcon() { return firstImage; }
  /**
   * Returns layoutView, the row that comes after seventhView in constructor order.
   */
  @NonNull public ConstraintLayout getEighthRow() { return layoutView; }
  /**
   * Returns imageTheme.
   */
  @NonNull public AppCompatImageView getChevronIcon() { return imageTheme; }

  @Override
  @NonNull
  public View getRoot() {
    // Always the rootView passed to the constructor.
    return rootContainer;
  }
}
