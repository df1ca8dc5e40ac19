package app.devicesearch;

import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

/**
 * A MutableLiveData that the search jobs set from background threads too: there the value is posted.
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
}
