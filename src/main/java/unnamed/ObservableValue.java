/*
 * Makes LiveData's protected postValue and setValue public so any holder can push values.
 * postValue may be called from any thread, while setValue must run on the main thread.
 */
package unnamed;

import androidx.lifecycle.LiveData;

public class ObservableValue<T> extends LiveData<T> {
    public ObservableValue(T value) {
        super(value);
    }

    public ObservableValue() {
        super();
    }

    @Override
    public void postValue(T value) {
        super.postValue(value);
    }

    @Override
    public void setValue(T value) {
        super.setValue(value);
    }
}
