package app.devicesearch;

import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

/**
 * A MutableLiveData that also answers the short names the screens use: d() reads, e(owner, observer)
 * observes, f(v) sets. The search jobs set it from background threads too: there the value is posted.
 */
public class LiveValue<T> extends MutableLiveData<T> {
  public LiveValue() {
    super();
  }

  public LiveValue(T value) {
    super(value);
  }

  @Override
  public void setValue(T value) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
      super.setValue(value);
    } else {
      postValue(value);
    }
  }

  public T d() {
    return getValue();
  }

  public void f(T value) {
    setValue(value);
  }

  public void e(LifecycleOwner owner, Observer<? super T> observer) {
    observe(owner, observer);
  }
}
