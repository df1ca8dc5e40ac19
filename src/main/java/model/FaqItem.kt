package model

import androidx.annotation.StringRes

/** One FAQ row: a question and its answer. */
class FaqItem(@StringRes val title: Int, @StringRes val description: Int)
