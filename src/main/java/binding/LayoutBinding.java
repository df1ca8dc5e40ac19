package binding;

import android.view.View;

import androidx.annotation.NonNull;

/** A view binding: holds a layout's views and hands out its root. */
public interface LayoutBinding {
  @NonNull
  View getRoot();
}
