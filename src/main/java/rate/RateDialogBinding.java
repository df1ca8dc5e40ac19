/*
 * Holds the views of the inflated rate dialog so code can reach them directly, and returns the
 * root through the ViewBinding contract.
 */
package rate;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/** The rate dialog's views (layout dialog_rate): root, close, emoji, stars 1 to 5, red point, background. */
public final class RateDialogBinding implements ViewBinding {
  @NonNull
  public final View root;

  @NonNull
  public final View close;

  @NonNull
  public final View emoji;

  /**
   * The five stars are stored as plain Views, so image calls need a cast to AppCompatImageView.
   */
  @NonNull
  public final View star1;

  @NonNull
  public final View star2;

  @NonNull
  public final View star3;

  @NonNull
  public final View star4;

  @NonNull
  public final View star5;

  @NonNull
  public final View redPoint;

  /**
   * background is a ConstraintLayout of its own, separate from root.
   */
  @NonNull
  public final View background;

  /**
   * Takes the concrete view types of the layout and keeps each one as a plain View field.
   */
  public RateDialogBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView close,
        @NonNull AppCompatImageView emoji, @NonNull AppCompatImageView star1,
        @NonNull AppCompatImageView star2, @NonNull AppCompatImageView star3,
        @NonNull AppCompatImageView star4, @NonNull AppCompatImageView star5,
        @NonNull AppCompatImageView redPoint, @NonNull ConstraintLayout background,
        @NonNull FrameLayout frame1, @NonNull FrameLayout frame2, @NonNull FrameLayout frame3,
        @NonNull FrameLayout frame4, @NonNull FrameLayout frame5) {
    this.root = rootView;
    this.close = close;
    this.emoji = emoji;
    this.star1 = star1;
    this.star2 = star2;
    this.star3 = star3;
    this.star4 = star4;
    this.star5 = star5;
    this.redPoint = redPoint;
    this.background = background;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Same object as the root field, which holds the rootView argument.
    return root;
  }
}
