/*
 * Keyed publish-subscribe bus built on java.util.Observable. observe lazily creates one
 * RealSubject per string key in subjectMap and registers observers on it. setValue and postValue
 * look up that subject and push a value to its observers: setValue defers the lookup and
 * notification to HandlerUtils.runOnMainThread, while both postValue overloads notify on the
 * calling thread. The release methods detach observers per key, per observer or for every key, and
 * get() returns one shared instance.
 */
package com.m3839.sdk.common.event;

import com.m3839.sdk.common.util.HandlerUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * 事件通信总线
 */
public class SubjectBus {
    private SubjectBus() {
    }

    /**
     * Only observe adds entries; only release() removes them, all at once.
     */
    private Map<String, RealSubject<Object>> subjectMap = new HashMap<>();
    public static class SingletonHolder {
        private static final SubjectBus DEFAULT_BUS = new SubjectBus();

        private SingletonHolder() {
        }
    }

    /**
     * 实现观察者
     */
    public static class RealObserver implements Observer {

        @Override
        public void update(Observable o, Object arg) {
            System.out.println("调用了-->" + arg);
        }
    }

    /**
     * 继承java jdk中的 Observable
     *
     * @param <T>
     */
    public static class RealSubject<T> extends Observable {
        /**
         * 改变状态,并且刷新
         */
        public void makeChanged(T data) {
            // setChanged must come first because Observable.notifyObservers does nothing unless
            // the changed flag is set; notifyObservers clears it again afterwards.
            setChanged();
            notifyObservers(data);
        }
    }


    public static void main(String[] args) {
        RealSubject<Integer> subject = new RealSubject<>();
        subject.addObserver(new RealObserver());
        subject.makeChanged(111);
    }


    public void observe(String key, Observer observer) {
        // A key gets its subject on its first observe; an observer already registered on that
        // subject is not added twice, since Observable.addObserver skips duplicates.
        if (!subjectMap.containsKey(key)) {
            subjectMap.put(key, new RealSubject<>());
        }
        subjectMap.get(key).addObserver(observer);
    }

    /**
     *
     * @param key 主题
     * @param data 发送信息---这里只适用那些事件之间单对单的操作---对于多对多的情况需要拓展---比如可以一个主题对应多个观察者---一个观察者观察多个主题
     */
    public void setValue(final String key, final Object data) {
        HandlerUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The key is looked up when the Runnable runs, not when setValue is called, so an
                // observer registered in between still receives the value; an unknown key is
                // ignored.
                RealSubject<Object> objectRealSubject = subjectMap.get(key);
                if (objectRealSubject != null) {
                    objectRealSubject.makeChanged(data);
                }
            }
        });
    }

    /**
     * 在当前线程中通知，不带数据
     * @param key
     */
    public void postValue(final String key) {
        RealSubject<Object> objectRealSubject = subjectMap.get(key);
        if (objectRealSubject != null) {
            // Observers receive null as the update argument.
            objectRealSubject.makeChanged(null);
        }
    }

    /**
     * set值不会在主线程中运行
     * @param key
     * @param data
     */
    public void postValue(final String key, final Object data) {
        RealSubject<Object> objectRealSubject = subjectMap.get(key);
        if (objectRealSubject != null) {
            objectRealSubject.makeChanged(data);
        }
    }



    public void release(String key) {
        RealSubject<Object> objectRealSubject = subjectMap.get(key);
        if (objectRealSubject != null) {
            // The subject stays in subjectMap, so a later observe on the same key reuses it.
            objectRealSubject.deleteObservers();
        }
    }

    public void release(String key, Observer observer) {
        RealSubject<Object> objectRealSubject = subjectMap.get(key);
        if (objectRealSubject != null) {
            objectRealSubject.deleteObserver(observer);
        }
    }



    public void release() {
        for (Map.Entry<String, RealSubject<Object>> next : subjectMap.entrySet()) {
            RealSubject<Object> value = next.getValue();
            value.deleteObservers();
        }
        subjectMap.clear();
    }

    public static SubjectBus get(){
        return SingletonHolder.DEFAULT_BUS;
    }

}
