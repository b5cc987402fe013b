/*
 * Adapts an ObservableSource2 into a BaseObservable for CompletionObserver subscribers. Each
 * subscription wraps the observer in an ObserverWrapper, which the upstream drives and which is
 * itself the Disposable passed downstream, so terminal signals reach the subscriber at most once.
 */
package unnamed;

public final class ObservableFromSource extends BaseObservable {

    public final ObservableSource2 source;

    public ObservableFromSource(ObservableSource2 source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(CompletionObserver observer) {
        source.subscribe(new ObserverWrapper(observer));
    }

    public static final class ObserverWrapper implements CompletionObserver,Disposable{
        public CompletionObserver downstream;

        public Disposable upstream;
        public ObserverWrapper(CompletionObserver downstream){
            this.downstream = downstream;
        }
        @Override
        public void onSubscribe(Disposable s) {
            // A Disposable is kept only when DisposableHelper.validate accepts it, and only then
            // does the downstream see onSubscribe.
            if(DisposableHelper.validate(this.upstream,s)){
                this.upstream = s;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onError(Throwable e) {
            // Upstream is marked DISPOSED and downstream is nulled before delivery, so a later
            // onError or onComplete finds null and does nothing.
            this.upstream = DisposableHelper.DISPOSED;
            CompletionObserver a = downstream;
            if(a!=null){
                downstream = null;
                a.onError(e);
            }
        }

        @Override
        public void onComplete() {
            this.upstream = DisposableHelper.DISPOSED;
            CompletionObserver a = downstream;
            if(a!=null){
                downstream = null;
                a.onComplete();
            }
        }

        @Override
        public void dispose() {
            downstream = null;
            upstream.dispose();
            upstream = DisposableHelper.DISPOSED;
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }
    }
}
