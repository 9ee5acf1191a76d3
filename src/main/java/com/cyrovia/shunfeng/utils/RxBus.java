/*
 * Keeps one process-wide map from each PublishSubject handed out by register to the tag it was
 * registered under. post walks that map and pushes the content to every subject whose tag equals
 * the given one. unregister drops a subject by looking it up as a key in that map.
 */
package com.cyrovia.shunfeng.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.subjects.PublishSubject;

/** Event bus on the main thread: post(tag, content) reaches every Observable registered under that tag. */
public class RxBus {
    private static final RxBus INSTANCE = new RxBus();
    private final Map<PublishSubject<Object>, Object> tags = new HashMap<>();

    public static RxBus get() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public <T> Observable<T> register(Object tag, Class<T> clazz) {
        PublishSubject<Object> subject = PublishSubject.create();
        tags.put(subject, tag);
        // The double cast only changes the declared type; clazz is never checked, so a subscriber
        // receives whatever object post was given.
        return (Observable<T>) (Observable<?>) subject;
    }

    public void unregister(Object tag, Observable<?> observable) {
        tags.remove(observable);
    }

    public void post(Object tag, Object content) {
        // A copy, so a subscriber may unregister while the post runs.
        for (Map.Entry<PublishSubject<Object>, Object> e : new ArrayList<>(tags.entrySet())) {
            if (e.getValue().equals(tag)) e.getKey().onNext(content);
        }
    }
}
