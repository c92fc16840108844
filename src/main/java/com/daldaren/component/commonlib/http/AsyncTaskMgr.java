/*
 * Wraps an RxJava 2 Observable, or an AutoDispose subscribe proxy once lifecycle binding is
 * applied, in a small fluent API. Factory methods build the source. Each operator returns a new
 * wrapper around the transformed Observable and leaves the receiver unchanged. subscribe is the
 * terminal call that starts execution; it routes events to a ConsumerCallback and logs exceptions
 * from that callback instead of rethrowing them. A wrapper returned by bindTo holds only a proxy,
 * so every other operator has to come before bindTo in a chain.
 */
package com.daldaren.component.commonlib.http;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.daldaren.component.commonlib.utils.Log;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.ObservableSubscribeProxy;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@Deprecated
public class AsyncTaskMgr<T> {

    public static final String TAG = "AsyncTaskMgr";
    /**
     * Each of the two one-argument constructors sets only one of observable and proxy; subscribe
     * uses observable when it is present.
     */
    public io.reactivex.Observable<T> observable;
    public ObservableSubscribeProxy<T> proxy;
    /**
     * Written by the observer's onSubscribe and returned by subscribe. It holds whatever value is
     * there at that moment, and every subscribe on the same wrapper shares it.
     */
    public Subscription subscription;

    public AsyncTaskMgr(io.reactivex.Observable<T> observable) {
        this.observable = observable;
    }

    public AsyncTaskMgr(ObservableSubscribeProxy<T> obProxy) {
        this.proxy = obProxy;
    }

    /**
     * Thin handle over the RxJava Disposable, so callers can cancel a task or check its state
     * through this type.
     */
    public static class Subscription {
        public Disposable disposable;

        public Subscription(Disposable disposable) {
            this.disposable = disposable;
        }

        public void dispose() {
            this.disposable.dispose();
        }

        public boolean isDisposed() {
            return this.disposable.isDisposed();
        }
    }

    /**
     * The implementation adds results to the given list; nothing is emitted until collect returns
     * or throws.
     */
    public interface EmitterCallback<T> {
        void collect(List<T> list) throws Exception;
    }

    /**
     * All items are buffered, then emitted after collect ends. If collect adds three items and
     * then throws, the subscriber gets three onNext calls followed by onError.
     */
    public static <T> AsyncTaskMgr<T> create(final EmitterCallback<T> callback) {
        io.reactivex.Observable<T> observable = io.reactivex.Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> e) {
                List<T> list = new ArrayList<>();
                Exception error = null;
                try {
                    callback.collect(list);
                } catch (Exception ex) {
                    error = ex;
                    Log.logException(TAG, "", ex);
                } finally {
                    // items collected before a failure are still delivered
                    for (int i = 0; i < list.size(); i++) {
                        e.onNext(list.get(i));
                    }
                    // When the emitter is already disposed, the error is not passed on and the
                    // branch falls through to onComplete.
                    if (!e.isDisposed() && error != null) {
                        e.onError(error);
                    } else {
                        e.onComplete();
                    }
                }
            }
        });
        return new AsyncTaskMgr<>(observable);

    }

    public static class RxLifecycleUtils {
        public RxLifecycleUtils() {
            // Throws so the helper is used only through its static method.
            throw new IllegalStateException("Can't instance the RxLifecycleUtils");
        }

        /**
         * Returns null for a null owner; otherwise it returns a converter that disposes the
         * subscription when the owner reaches ON_DESTROY.
         */
        public static <T> AutoDisposeConverter<T> autoDispose(LifecycleOwner owner) {
            if (owner == null) {
                return null;
            }
            return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner, Lifecycle.Event.ON_DESTROY));
        }
    }

    public io.reactivex.Observable<T> getObservable() {
        return observable;
    }

    /**
     * Records the owner in onCreate so bindLifecycle can build a converter. Before ON_CREATE,
     * bindLifecycle logs a warning and returns null. The other lifecycle callbacks are empty hooks
     * for subclasses.
     */
    public static class BasePresenter implements IPresenter {
        public static final String TAG = "BasePresenter";
        public LifecycleOwner lifecycleOwner;

        public <T> AutoDisposeConverter<T> bindLifecycle() {
            if (lifecycleOwner == null) {
                Log.warn(TAG, "lifecycleOwner null");
                return null;
            }
            return RxLifecycleUtils.autoDispose(lifecycleOwner);
        }

        public LifecycleOwner getLifecycleOwner() {
            return this.lifecycleOwner;
        }

        @Override
        public void onCreate(LifecycleOwner owner) {
            this.lifecycleOwner = owner;
        }

        @Override
        public void onResume(LifecycleOwner owner) {
        }

        @Override
        public void onStart(LifecycleOwner owner) {
        }

        @Override
        public void onStop(LifecycleOwner owner) {
        }

        @Override
        public void onLifecycleChanged(LifecycleOwner owner, Lifecycle.Event event) {
        }

        @Override
        public void onPause(LifecycleOwner owner) {
        }

        @Override
        public void onDestroy(LifecycleOwner owner) {
        }
    }

    /**
     * The lifecycle annotations map each event to its method. onLifecycleChanged is also called
     * for every event through ON_ANY, in addition to the specific method.
     */
    public interface IPresenter extends LifecycleObserver {

        @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
        void onCreate(LifecycleOwner owner);

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        void onResume(LifecycleOwner owner);

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        void onStart(LifecycleOwner owner);

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        void onStop(LifecycleOwner owner);

        @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
        void onLifecycleChanged(LifecycleOwner owner, Lifecycle.Event event);

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        void onPause(LifecycleOwner owner);

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        void onDestroy(LifecycleOwner owner);
    }

    /**
     * Leaves both observable and proxy null, so subscribe attaches nothing and returns the current
     * subscription field.
     */
    public AsyncTaskMgr() {
    }

    public static <T> AsyncTaskMgr<T> just(T t) {
        io.reactivex.Observable<T> observable = io.reactivex.Observable.just(t);
        return new AsyncTaskMgr<>(observable);
    }

    public static <T> AsyncTaskMgr<T> fromArray(T... items) {
        io.reactivex.Observable<T> observable = io.reactivex.Observable.fromArray(items);
        return new AsyncTaskMgr<>(observable);
    }

    public static <T> AsyncTaskMgr<T> fromIterable(Iterable<? extends T> source) {
        io.reactivex.Observable<T> observable = io.reactivex.Observable.fromIterable(source);
        return new AsyncTaskMgr<>(observable);
    }

    /**
     * Emits a single 0L once the delay has passed.
     */
    public static final AsyncTaskMgr<Long> timer(long delay, TimeUnit unit) {
        io.reactivex.Observable<Long> observable = io.reactivex.Observable.timer(delay, unit);
        return new AsyncTaskMgr<Long>(observable);
    }

    //start exec
    public Subscription subscribe(final ConsumerCallback<T> callback) {
        // Each callback is wrapped in try/catch, so an exception from consumer code is logged and
        // swallowed. An exception in onReceived therefore does not end the stream, and later items
        // still arrive.
        Observer<T> observer = new Observer<T>() {

            @Override
            public void onSubscribe(Disposable d) {
                subscription = new Subscription(d);
                callback.onSubscribe(subscription);
            }

            @Override
            public void onComplete() {
                try {
                    callback.onComplete();
                } catch (Exception e) {
                    Log.verbose(TAG, "deliveryResult onComplete " + e.toString());
                }
            }

            @Override
            public void onNext(T response) {
                try {
                    callback.onReceived(response);
                } catch (Exception e) {
                    Log.logException("", "", e);
                    Log.verbose(TAG, "deliveryResult onReceived " + e.toString());
                }
            }

            @Override
            public void onError(Throwable e) {
                try {
                    callback.onError(e);
                } catch (Exception ex) {
                    Log.verbose(TAG, "deliveryResult onError " + ex.toString());
                }
            }
        };

        // A plain observable takes priority; the proxy, produced by bindTo, is used only when
        // observable is null.
        if (observable != null) {
            observable.subscribe(observer);
        } else {
            if (proxy != null) {
                proxy.subscribe(observer);
            }
        }
        return subscription;
    }

    //在IO线程执行, 绑定生命周期后在主线程回调
    public AsyncTaskMgr<T> subscribeBound(final LifecycleOwner owner) {
        // The returned wrapper still needs subscribe. With a null owner it only switches callbacks
        // to the main thread and does not dispose automatically.
        return new AsyncTaskMgr<T>(this.observable.subscribeOn(Schedulers.io())).bindTo(owner);
    }

    //let subscribe on Io
    public AsyncTaskMgr<T> subscribeOnIo() {
        // subscribeOn sets the thread on which the source is subscribed and runs; in a chain, only
        // the subscribeOn closest to the source takes effect.
        return new AsyncTaskMgr<T>(this.observable.subscribeOn(Schedulers.io()));
    }

    public AsyncTaskMgr<T> subscribeOnComputation() {
        return new AsyncTaskMgr<T>(this.observable.subscribeOn(Schedulers.computation()));
    }

    public AsyncTaskMgr<T> subscribeOnTrampoline() {
        return new AsyncTaskMgr<T>(this.observable.subscribeOn(Schedulers.trampoline()));
    }

    /**
     * observeOn moves every downstream step, including later map calls and the subscribe
     * callbacks, onto the given scheduler.
     */
    public AsyncTaskMgr<T> observeOnIo() {
        return new AsyncTaskMgr<>(this.observable.observeOn(Schedulers.io()));
    }

    public AsyncTaskMgr<T> observeOnMain() {
        return new AsyncTaskMgr<>(this.observable.observeOn(AndroidSchedulers.mainThread()));
    }

    /**
     * Only onReceived must be implemented; by default, onError logs the throwable.
     */
    public abstract static class ConsumerCallback<T> {

        public void onSubscribe(Subscription subscription) {
        }

        public abstract void onReceived(T t);

        public void onComplete() {

        }

        public void onError(Throwable throwable) {
            Log.logException(TAG, "ConsumerCallback", throwable);
        }
    }

    public interface PredicateBoolean<T> {
        boolean apply(@NonNull T data) throws Exception;
    }

    public interface Transform<T, Q> {
        Q apply(T param);
    }

    public interface TransformFlap<T, Q> {
        AsyncTaskMgr<Q> apply(T param);
    }

    public interface ApplyCallback<H, Q, T> {
        T apply2(H h, Q q);
    }


    /**
     * The transform runs on whatever thread the upstream emits on. Returning null from it makes
     * RxJava 2 signal an error downstream.
     */
    public <Q> AsyncTaskMgr<Q> map(final Transform<T, Q> transform) {
        io.reactivex.Observable<Q> observable = this.observable.map(new Function<T, Q>() {
            @Override
            public Q apply(T t) throws Exception {
                return transform.apply(t);
            }
        });
        return new AsyncTaskMgr<Q>(observable);
    }

    public <Q> AsyncTaskMgr<Q> flatMap(final TransformFlap<T, Q> transformFlap) {
        io.reactivex.Observable<Q> observable = this.observable.flatMap(new Function<T, ObservableSource<Q>>() {
            @Override
            public ObservableSource<Q> apply(T t) throws Exception {
                // The inner wrapper must be backed by an observable; a wrapper returned by bindTo
                // has a null observable here.
                return transformFlap.apply(t).getObservable();
            }
        });
        return new AsyncTaskMgr<Q>(observable);
    }

    /**
     * This wrapper's own observable is not used. zip pairs emissions by index and stops at the
     * shorter source, so a,b,c with x,y gives (a,x) and (b,y).
     */
    public <H, Q> AsyncTaskMgr<T> combineWith(AsyncTaskMgr<H> one, AsyncTaskMgr<Q> two,
                                              final ApplyCallback<H, Q, T> callback) {
        io.reactivex.Observable<T> replaceTo = io.reactivex.Observable.zip(one.getObservable(), two.getObservable(), new BiFunction<H, Q, T>() {
            @Override
            public T apply(H h, Q q) throws Exception {
                return callback.apply2(h, q);
            }
        });
        return new AsyncTaskMgr<T>(replaceTo);
    }

    /**
     * two is subscribed only after one completes, so an error in one means two never runs.
     */
    public static <T> AsyncTaskMgr<T> concat(AsyncTaskMgr<T> one, AsyncTaskMgr<T> two) {
        io.reactivex.Observable<T> sources = io.reactivex.Observable.concat(one.getObservable(), two.getObservable());
        return new AsyncTaskMgr<T>(sources);
    }


    /*
     * start proxy
     */
    public AsyncTaskMgr<T> bindTo(LifecycleOwner owner) {
        // With a null owner the result stays backed by an observable and only switches to the main
        // thread.
        if (owner == null) {
            return new AsyncTaskMgr<>(this.observable.observeOn(AndroidSchedulers.mainThread()));
        }
        // The result is backed by a proxy with a null observable, so only subscribe can follow it.
        ObservableSubscribeProxy<T> autoDisposable = this.observable
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.autoDispose(owner));
        return new AsyncTaskMgr<T>(autoDisposable);
    }


    public final AsyncTaskMgr<T> filter(final PredicateBoolean<T> predicate) {
        io.reactivex.Observable<T> replaceTo = this.observable.filter(new Predicate<T>() {
            @Override
            public boolean test(T t) throws Exception {
                return predicate.apply(t);
            }
        });
        return new AsyncTaskMgr<T>(replaceTo);
    }


    public final AsyncTaskMgr<T> share() {
        // publish().refCount() subscribes upstream once for the first subscriber, shares emissions
        // with later concurrent subscribers, and disconnects when all of them dispose.
        io.reactivex.Observable<T> shared = this.observable.publish().refCount();
        return new AsyncTaskMgr<T>(shared);
    }

    public final AsyncTaskMgr<T> delay(long time, TimeUnit unit) {
        // Delayed items are delivered on the single shared scheduler unless observeOn follows.
        // Errors are not delayed by this overload.
        io.reactivex.Observable<T> delayed = this.observable.delay(time, unit, Schedulers.single());
        return new AsyncTaskMgr<>(delayed);
    }
}
