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
public final class do__2 {

    /**
     * Hooks are read once into a local before use, so a concurrent reset to null between the check
     * and the call cannot end in a call on null.
     */
    static volatile Consumer<? super Throwable> do__5;

    static volatile Function<? super Observable, ? extends Observable> for__4;

    static volatile Function<? super Flowable, ? extends Flowable> if__4;

    static volatile BiFunction<? super Flowable, ? super Subscriber, ? extends Subscriber> int__3;
    static volatile BiFunction<? super Observable, ? super Observer, ? extends Observer> new__3;

    static volatile BooleanSupplier try__3;

    static volatile boolean byte__3;

    public static boolean do__5() {
        return byte__3;
    }

    public static void do__6(Throwable throwable) {
        Consumer<? super Throwable> createErrorHandler = do__5;
        // A null error becomes a NullPointerException with a fixed message, and any type rejected
        // by if__4 is wrapped, so the handler gets a known type or the wrapper.
        if (throwable == null) {
            throwable = new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        } else if (!if__4(throwable)) {
            throwable = new UndeliverableException(throwable);
        }

        if (createErrorHandler != null) {
            try {
                createErrorHandler.accept(throwable);
                return;
            } catch (Throwable e1) {
                e1.printStackTrace();
                for__4(e1);
            }
        }
        throwable.printStackTrace();
        for__4(throwable);
    }

    /**
     * 是否已知错误类型
     *
     * @param throwable 错误
     * @return 是否已知错误类型
     */
    static boolean if__4(Throwable throwable) {
        // True only for these six types or their subclasses; do__6 wraps everything else.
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
    static void for__4(Throwable throwable) {
        // Thread.getUncaughtExceptionHandler falls back to the thread group when no handler was
        // set, so a live thread always has a target.
        Thread currentThread = Thread.currentThread();
        currentThread.getUncaughtExceptionHandler()
                .uncaughtException(currentThread, throwable);
    }

    @SuppressWarnings("unchecked")
    public static <T> Subscriber<? super T> do__7(Flowable<T> source, Subscriber<? super T> subscriber) {
        BiFunction<? super Flowable, ? super Subscriber, ? extends Subscriber> hook = int__3;
        if (hook != null) {
            // The raw cast drops the generic check, so the hook must return an instance usable as
            // a Subscriber of T.
            return (Subscriber) do__12(hook, source, subscriber);
        }
        return subscriber;
    }

    @SuppressWarnings("unchecked")
    public static <T> Observer<? super T> do__8(Observable<T> source, Observer<? super T> observer) {
        BiFunction<? super Observable, ? super Observer, ? extends Observer> hook = new__3;
        if (hook != null) {
            return (Observer) do__12(hook, source, observer);
        }
        return observer;
    }

    @SuppressWarnings("unchecked")
    public static <T> Flowable<T> do__9(Flowable<T> publisher) {
        Function<? super Flowable, ? extends Flowable> hook = if__4;
        if (hook != null) {
            return (Flowable) do__11(hook, publisher);
        }
        return publisher;
    }

    @SuppressWarnings("unchecked")
    public static <T> Observable<T> do__10(Observable<T> source) {
        Function<? super Observable, ? extends Observable> hook = for__4;
        if (hook != null) {
            return (Observable) do__11(hook, source);
        }
        return source;
    }

    public static boolean if__5() {
        BooleanSupplier supplier = try__3;
        if (supplier != null) {
            try {
                // With no supplier this returns false; a failing supplier is rethrown through the
                // same path as hook failures.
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
    static <T, R> R do__11(Function<T, R> hook, T value) {
        try {
            return hook.apply(value);
        } catch (Throwable ex) {
            throw ExceptionHelper.wrapOrThrow(ex);
        }
    }

    static <T, U, R> R do__12(BiFunction<T, U, R> hook, T t, U u) {
        try {
            return hook.apply(t, u);
        } catch (Throwable ex) {
            throw ExceptionHelper.wrapOrThrow(ex);
        }
    }
}
