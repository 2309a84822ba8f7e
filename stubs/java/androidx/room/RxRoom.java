package androidx.room;

import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

/**
 * Stands in for Room's RxJava 2 support (room-rxjava2, not served): a query as a Flowable that
 * runs on Room's executor when subscribed and again after each change to its tables; a query
 * that finds nothing emits nothing.
 */
public final class RxRoom {

    private RxRoom() {
    }

    public static <T> Flowable<T> createFlowable(RoomDatabase database, boolean inTransaction, String[] tableNames,
            Callable<T> callable) {
        Executor executor = inTransaction ? database.getTransactionExecutor() : database.getQueryExecutor();
        return Flowable.create(emitter -> {
            Runnable query = () -> {
                try {
                    T result = callable.call();
                    if (result != null && !emitter.isCancelled()) emitter.onNext(result);
                } catch (Exception e) {
                    emitter.tryOnError(e);
                }
            };
            InvalidationTracker.Observer observer = new InvalidationTracker.Observer(tableNames) {
                @Override
                public void onInvalidated(Set<String> tables) {
                    executor.execute(query);
                }
            };
            database.getInvalidationTracker().addObserver(observer);
            emitter.setCancellable(() -> database.getInvalidationTracker().removeObserver(observer));
            executor.execute(query);
        }, BackpressureStrategy.LATEST);
    }
}
