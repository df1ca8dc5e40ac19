/*
 * A ViewBinding holding a root and five child views handed in by the caller, with type telling
 * which layout they came from. getRoot returns the root, and the five views are public fields.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

/** Five views of a layout in its own order, and the root; type tells the layouts apart. */
public final class ModeBinding implements ViewBinding {
  public final int type;

  @NonNull
  private final View rootView;

  @NonNull
  public final View firstView;

  @NonNull
  public final View secondView;

  @NonNull
  public final View thirdView;

  @NonNull
  public final View fourthView;

  @NonNull
  public final View fifthView;

  /**
   * The views are stored as given; nothing here checks that they belong to rootView.
   */
  public ModeBinding(@NonNull View rootView, @NonNull View firstView, @NonNull View secondView,
        @NonNull View thirdView, @NonNull View fourthView, @NonNull View fifthView, int type) {
    this.type = type;
    this.rootView = rootView;
    this.firstView = firstView;
    this.secondView = secondView;
    this.thirdView = thirdView;
    this.fourthView = fourthView;
    this.fifthView = fifthView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
