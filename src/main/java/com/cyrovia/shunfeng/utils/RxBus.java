package com.cyrovia.shunfeng.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.subjects.PublishSubject;

/** Event bus: post(tag, content) reaches every Observable registered under that tag. */
public class RxBus {
    private static final RxBus INSTANCE = new RxBus();
    private final Map<Object, List<PublishSubject<Object>>> subjects = new HashMap<>();

    public static RxBus get() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> Observable<T> register(Object tag, Class<T> clazz) {
        List<PublishSubject<Object>> list = subjects.get(tag);
        if (list == null) {
            list = new ArrayList<>();
            subjects.put(tag, list);
        }
        PublishSubject<Object> subject = PublishSubject.create();
        list.add(subject);
        return (Observable<T>) (Observable<?>) subject;
    }

    public synchronized void unregister(Object tag, Observable<?> observable) {
        List<PublishSubject<Object>> list = subjects.get(tag);
        if (list != null && list.remove(observable) && list.isEmpty()) {
            subjects.remove(tag);
        }
    }

    public void post(Object tag, Object content) {
        List<PublishSubject<Object>> list;
        synchronized (this) {
            if (!subjects.containsKey(tag)) return;
            // A copy, so a subscriber may unregister while the post runs.
            list = new ArrayList<>(subjects.get(tag));
        }
        for (PublishSubject<Object> subject : list) {
            subject.onNext(content);
        }
    }
}
