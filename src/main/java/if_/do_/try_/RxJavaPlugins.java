/*
 * Static hooks sit between reactive sources and their callers: an error handler, assembly hooks
 * that may swap a Flowable or Observable, subscribe hooks that may swap the Subscriber or
 * Observer, and a check run before blocking. Each public method copies its volatile field into a
 * local once, then calls the hook if one is set or returns the input unchanged. Hook failures are
 * rethrown through ExceptionHelper.wrapOrThrow. The exception is onError, which ends in printing
 * and the current thread's uncaught handler when there is no handler or the handler throws.
 */
package if_.do_.try_;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.MissingBackpressureException;
import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.BooleanSupplier;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.util.ExceptionHelper;
import org.reactivestreams.Subscriber;

/**
 * 错误处理Hook
 */
public final class RxJavaPlugins {

    /**
     * Read only by onError; when null, every error is printed and handed to the current thread's
     * uncaught handler.
     */
    static volatile Consumer<? super Throwable> errorHandler;

    static volatile Function<? super Observable, ? extends Observable> onObservableAssembly;

    static volatile Function<? super Flowable, ? extends Flowable> onFlowableAssembly;

    static volatile BiFunction<? super Flowable, ? super Subscriber, ? extends Subscriber> onFlowableSubscribe;
    static volatile BiFunction<? super Observable, ? super Observer, ? extends Observer> onObservableSubscribe;

    static volatile BooleanSupplier onBeforeBlocking;

    /**
     * Only read here, through isLockdown.
     */
    static volatile boolean lockdown;

    public static boolean isLockdown() {
        return lockdown;
    }

    public static void onError(Throwable throwable) {
        // One volatile read into a local, so the null check and the call below always use the same
        // handler even if the field changes meanwhile.
        Consumer<? super Throwable> handler = errorHandler;
        // A null error becomes a NullPointerException with a fixed message, and any type rejected
        // by isBug is wrapped, so the handler gets a known type or the wrapper.
        if (throwable == null) {
            throwable = new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        } else if (!isBug(throwable)) {
            throwable = new UndeliverableException(throwable);
        }

        if (handler != null) {
            try {
                handler.accept(throwable);
                // Returning here means a handler that completes normally suppresses both the stack
                // trace and the uncaught call.
                return;
            } catch (Throwable e1) {
                // The handler's own failure is reported first; control then falls through, so the
                // original error is also printed and sent, giving two uncaught calls.
                e1.printStackTrace();
                uncaught(e1);
            }
        }
        throwable.printStackTrace();
        uncaught(throwable);
    }

    /**
     * 是否已知错误类型
     *
     * @param throwable 错误
     * @return 是否已知错误类型
     */
    static boolean isBug(Throwable throwable) {
        // True only for these six types or their subclasses; onError wraps everything else.
        if (throwable instanceof OnErrorNotImplementedException) {
            return true;
        }
        if (throwable instanceof MissingBackpressureException) {
            return true;
        }
        if (throwable instanceof IllegalStateException) {
            return true;
        }
        if (throwable instanceof NullPointerException) {
            return true;
        }
        if (throwable instanceof IllegalArgumentException) {
            return true;
        }
        if (throwable instanceof CompositeException) {
            return true;
        }
        return false;
    }

    /**
     * 交给当前线程的未捕获异常处理器
     *
     * @param throwable 异常
     */
    static void uncaught(Throwable throwable) {
        // When no handler is set on the thread itself, Thread.getUncaughtExceptionHandler returns
        // the thread's group, so a live thread always has a target here.
        Thread currentThread = Thread.currentThread();
        currentThread.getUncaughtExceptionHandler()
                .uncaughtException(currentThread, throwable);
    }

    @SuppressWarnings("unchecked")
    public static <T> Subscriber<? super T> onSubscribe(Flowable<T> source, Subscriber<? super T> subscriber) {
        // With no hook, the caller's own subscriber is returned, so assembly code can always use
        // the result.
        BiFunction<? super Flowable, ? super Subscriber, ? extends Subscriber> hook = onFlowableSubscribe;
        if (hook != null) {
            // The raw cast drops the generic check, so the hook must return an instance usable as
            // a Subscriber of T.
            return (Subscriber) apply(hook, source, subscriber);
        }
        return subscriber;
    }

    @SuppressWarnings("unchecked")
    public static <T> Observer<? super T> onSubscribe(Observable<T> source, Observer<? super T> observer) {
        BiFunction<? super Observable, ? super Observer, ? extends Observer> hook = onObservableSubscribe;
        if (hook != null) {
            return (Observer) apply(hook, source, observer);
        }
        return observer;
    }

    @SuppressWarnings("unchecked")
    public static <T> Flowable<T> onAssembly(Flowable<T> publisher) {
        // With no hook the same publisher comes back; a set hook may return a different Flowable,
        // and that result replaces the source.
        Function<? super Flowable, ? extends Flowable> hook = onFlowableAssembly;
        if (hook != null) {
            return (Flowable) apply(hook, publisher);
        }
        return publisher;
    }

    @SuppressWarnings("unchecked")
    public static <T> Observable<T> onAssembly(Observable<T> source) {
        Function<? super Observable, ? extends Observable> hook = onObservableAssembly;
        if (hook != null) {
            return (Observable) apply(hook, source);
        }
        return source;
    }

    /**
     * False when no supplier is set; otherwise the supplier's answer is returned and its failures
     * go through the same wrapOrThrow path as the apply helpers.
     */
    public static boolean onBeforeBlocking() {
        BooleanSupplier supplier = onBeforeBlocking;
        if (supplier != null) {
            try {
                return supplier.getAsBoolean();
            } catch (Throwable ex) {
                throw ExceptionHelper.wrapOrThrow(ex);
            }
        }
        return false;
    }

    /**
     * Any Throwable from the hook, checked or not, goes to ExceptionHelper.wrapOrThrow and its
     * result is thrown, so a failed hook never yields a value.
     */
    static <T, R> R apply(Function<T, R> hook, T value) {
        try {
            return hook.apply(value);
        } catch (Throwable ex) {
            throw ExceptionHelper.wrapOrThrow(ex);
        }
    }

    /**
     * Two-argument form used by both onSubscribe overloads, with the same failure handling as the
     * single-argument apply.
     */
    static <T, U, R> R apply(BiFunction<T, U, R> hook, T t, U u) {
        try {
            return hook.apply(t, u);
        } catch (Throwable ex) {
            throw ExceptionHelper.wrapOrThrow(ex);
        }
    }
}
