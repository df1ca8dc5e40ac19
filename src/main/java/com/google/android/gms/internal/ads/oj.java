package com.google.android.gms.internal.ads;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/** The rate dialog's views (layout dialog_rate): root, close, emoji, stars 1 to 5, red point, background. */
public final class oj implements ViewBinding {
  @NonNull
  public final View c;

  @NonNull
  public final View e;

  @NonNull
  public final View f;

  @NonNull
  public final View i;

  @NonNull
  public final View r;

  @NonNull
  public final View s;

  @NonNull
  public final View z;

  @NonNull
  public final View C;

  @NonNull
  public final View D;

  @NonNull
  public final View E;

  public oj(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView close,
        @NonNull AppCompatImageView emoji, @NonNull AppCompatImageView star1,
        @NonNull AppCompatImageView star2, @NonNull AppCompatImageView star3,
        @NonNull AppCompatImageView star4, @NonNull AppCompatImageView star5,
        @NonNull AppCompatImageView redPoint, @NonNull ConstraintLayout background,
        @NonNull FrameLayout frame1, @NonNull FrameLayout frame2, @NonNull FrameLayout frame3,
        @NonNull FrameLayout frame4, @NonNull FrameLayout frame5) {
    this.c = rootView;
    this.e = close;
    this.f = emoji;
    this.i = star1;
    this.r = star2;
    this.s = star3;
    this.z = star4;
    this.C = star5;
    this.D = redPoint;
    this.E = background;
  }

  @Override
  @NonNull
  public View getRoot() {
    return c;
  }
}
