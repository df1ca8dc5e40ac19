/*
 * Binds a list item made of a root ConstraintLayout and one text view, with a caller-supplied type
 * value that the binding only stores.
 */
package app.ui2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ItemBinding implements ViewBinding {
  // Which layout variant this binding was built for.
  public final int type;

  @NonNull
  public final ConstraintLayout btnFace;

  @NonNull
  public final AppCompatTextView textView;

  public ItemBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView textView,
        int type) {
    // Stored as given, with no range check; getRoot returns the same view for every value.
    this.type = type;
    this.btnFace = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public View getRoot() {
    switch (type) {
      case 0:
        return btnFace;
      default:
        return btnFace;
    }
  }
}
