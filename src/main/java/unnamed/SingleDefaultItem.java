/*
 * Turns an observable source into a single result. The observer keeps the most recent onNext item
 * and, on completion, emits it, or else the default item, or else a NoSuchElementException. Errors
 * pass straight through and drop any held item. Disposing the single disposes the upstream
 * subscription.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class SingleDefaultItem<T> extends SingleBase<T> {
  public final EmitterSource<T> source;
  public final T defaultItem;
  
  
  
  public SingleDefaultItem(
      EmitterSource<T> source, T defaultItem
      ) {
    this.source = source;
    this.defaultItem = defaultItem;
  }
  
  @Override
  public void subscribeActual(SingleObserver<? super T> observer) {
    source.subscribe(new DefaultItemObserver<>(observer, defaultItem));
  }
  
  public static final class DefaultItemObserver<T> implements Observer<T>, Disposable {
    public final SingleObserver<? super T> downstream;
    public final T defaultItem;
    
    
    
    public Disposable upstream;
    /**
     * Overwritten by each onNext, so with items 1, 2, 3 the single succeeds with 3.
     */
    public T item;
    
    
    public DefaultItemObserver(
        SingleObserver<? super T> downstream, T defaultItem
        ) {
      this.downstream = downstream;
      this.defaultItem = defaultItem;
    }
    
    @Override
    public void dispose() {
      upstream.dispose();
      upstream = DisposableHelper.DISPOSED;
    }
    
    @Override
    public boolean isDisposed() {
      return upstream == DisposableHelper.DISPOSED;
    }
    
    @Override
    public void onSubscribe(Disposable d) {
      // validate accepts only the first subscription; the downstream is then given this observer
      // as its Disposable.
      if (DisposableHelper.validate(this.upstream, d)) {
        this.upstream = d;
        downstream.onSubscribe(this);
      }
    }
    
    @Override
    public void onNext(T t) {
      item = t;
    }
    
    @Override
    public void onError(Throwable t) {
      upstream = DisposableHelper.DISPOSED;
      item = null;
      downstream.onError(t);
    }
    
    @Override
    public void onComplete() {
      // Marking the upstream disposed first makes isDisposed report true once the terminal event
      // is delivered.
      upstream = DisposableHelper.DISPOSED;
      T v = item;
      if (v != null) {
        item = null;
        downstream.onSuccess(v);
      } else {
        T d = defaultItem;
        if (d != null) {
          downstream.onSuccess(d);
        } else {
          downstream.onError(new NoSuchElementException());
        }
      }
    }
  }
}
