// Stand-in for ByteDance AppLog: a value the SDK asks the app for when it needs it.
package com.bytedance.applog;

public interface DynamicValueCallback<T> {
    T get();
}
