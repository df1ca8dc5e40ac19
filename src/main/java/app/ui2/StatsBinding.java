/*
 * Holds direct references to the views of a stats screen: a root ConstraintLayout, five image
 * views and sixteen text views, most of them in name pairs with an Empty variant. The constructor
 * stores each argument in the field of the same name, and getRoot returns rootView. The field
 * named rootContainer is a text view, not the root.
 */
package app.ui2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class StatsBinding implements ViewBinding {
  /**
   * The fields are declared in alphabetical order, while the constructor takes them in a different
   * order.
   */
  @NonNull
  public final AppCompatTextView compiledTitle;

  @NonNull
  public final AppCompatImageView databaseImage;

  @NonNull
  public final AppCompatImageView imageView2;

  @NonNull
  public final AppCompatImageView imageView3;

  @NonNull
  public final AppCompatImageView imageView4;

  @NonNull
  public final AppCompatImageView imageView5;

  @NonNull
  public final AppCompatTextView linksText;

  @NonNull
  public final AppCompatTextView linksTextEmpty;

  @NonNull
  public final AppCompatTextView paragraphsEmpty;

  @NonNull
  public final AppCompatTextView paragraphsText;

  /**
   * The ConstraintLayout that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * An AppCompatTextView despite its name. It is the second constructor argument and is not the
   * layout root.
   */
  @NonNull
  public final AppCompatTextView rootContainer;

  @NonNull
  public final AppCompatTextView sizeDatabase;

  @NonNull
  public final AppCompatTextView sizeDatabaseEmpty;

  @NonNull
  public final AppCompatTextView textBuild;

  @NonNull
  public final AppCompatTextView textBuildEmpty;

  @NonNull
  public final AppCompatTextView textDb;

  @NonNull
  public final AppCompatTextView textDbEmpty;

  @NonNull
  public final AppCompatTextView textDbError;

  @NonNull
  public final AppCompatTextView textVersion;

  @NonNull
  public final AppCompatTextView textVersionEmpty;

  @NonNull
  public final AppCompatTextView textVersionLabel;

  /**
   * After the root and rootContainer come five image views and then fifteen text views. Any two
   * text arguments can be swapped without a compile error, so the order must be kept by hand.
   */
  public StatsBinding(@NonNull ConstraintLayout rootView,
        @NonNull AppCompatTextView rootContainer, @NonNull AppCompatImageView databaseImage,
        @NonNull AppCompatImageView imageView2, @NonNull AppCompatImageView imageView3,
        @NonNull AppCompatImageView imageView4, @NonNull AppCompatImageView imageView5,
        @NonNull AppCompatTextView compiledTitle, @NonNull AppCompatTextView textVersion,
        @NonNull AppCompatTextView textVersionEmpty, @NonNull AppCompatTextView textVersionLabel,
        @NonNull AppCompatTextView textDb, @NonNull AppCompatTextView textDbEmpty,
        @NonNull AppCompatTextView textDbError, @NonNull AppCompatTextView textBuild,
        @NonNull AppCompatTextView textBuildEmpty, @NonNull AppCompatTextView linksText,
        @NonNull AppCompatTextView linksTextEmpty, @NonNull AppCompatTextView paragraphsText,
        @NonNull AppCompatTextView paragraphsEmpty, @NonNull AppCompatTextView sizeDatabase,
        @NonNull AppCompatTextView sizeDatabaseEmpty) {
    this.rootView = rootView;
    this.rootContainer = rootContainer;
    this.databaseImage = databaseImage;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.imageView5 = imageView5;
    this.compiledTitle = compiledTitle;
    this.textVersion = textVersion;
    this.textVersionEmpty = textVersionEmpty;
    this.textVersionLabel = textVersionLabel;
    this.textDb = textDb;
    this.textDbEmpty = textDbEmpty;
    this.textDbError = textDbError;
    this.textBuild = textBuild;
    this.textBuildEmpty = textBuildEmpty;
    this.linksText = linksText;
    this.linksTextEmpty = linksTextEmpty;
    this.paragraphsText = paragraphsText;
    this.paragraphsEmpty = paragraphsEmpty;
    this.sizeDatabase = sizeDatabase;
    this.sizeDatabaseEmpty = sizeDatabaseEmpty;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Always the ConstraintLayout passed first to the constructor.
    return rootView;
  }
}
