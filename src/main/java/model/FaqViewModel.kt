package model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** Holds the FAQ list: the screen puts it in through [faqInput] and shows [faqItems]. */
class FaqViewModel : ViewModel() {
    val faqInput = FaqInput()
    val faqItems: LiveData<List<FaqItem>> get() = faqInput

    class FaqInput : MutableLiveData<List<FaqItem>>() {
        fun update(list: List<FaqItem>) {
            value = list
        }
    }
}
