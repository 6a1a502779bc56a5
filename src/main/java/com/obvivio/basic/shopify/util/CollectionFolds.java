package com.obvivio.basic.shopify.util;

import java.util.ArrayList;
import java.util.List;

/** Folds and maps over lists, the way the shop's view models build their items. */
public final class CollectionFolds {

    private CollectionFolds() {
    }

    /** One fold step: the running value and the next element give the new running value. */
    public interface Reducer<T, R> {
        R reduce(R current, T element);
    }

    /** A mapping step that may throw. */
    public interface Mapper<T, R> {
        R map(T element) throws Exception;
    }

    /** Starts at initial and applies the reducer to each element in order; a null list gives initial. */
    @SuppressWarnings("unchecked")
    public static <T, R> R fold(List<T> list, Reducer reducer, R initial) {
        R result = initial;
        if (list != null) {
            for (T element : list) {
                result = (R) reducer.reduce(result, element);
            }
        }
        return result;
    }

    /** Each element mapped, in order. */
    public static <T, R> List<R> mapAll(List<T> list, Mapper<T, R> mapper) {
        List<R> result = new ArrayList<>(list.size());
        for (T element : list) {
            try {
                result.add(mapper.map(element));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return result;
    }
}
