// Stands for the app's shared retrofit2.adapter.Subscriber (not part of Retrofit): it holds the success and
// error consumers that HttpHelper passes to Observable.subscribe(onNext, onError).
package retrofit2.adapter;

import io.reactivex.functions.Consumer;

public class Subscriber<T> {
    public final Consumer<T> onNext;
    public final Consumer<Throwable> onError;

    public Subscriber(Consumer<T> onNext, Consumer<Throwable> onError) {
        this.onNext = onNext;
        this.onError = onError;
    }
}
