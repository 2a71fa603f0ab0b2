package com.renbetia.QuanoTra.common;

import android.app.Activity;

import java.util.Iterator;
import java.util.Stack;

/**
 * Stack of the open activities: BaseActivity adds itself in onCreate and removes itself in
 * onDestroy, so screens can be closed by class or all at once.
 */
public class ActivityManager {
    private static ActivityManager mInstance;

    private Stack<Activity> mActivityStack = new Stack<>();

    public static ActivityManager getInstance() {
        if (mInstance == null) {
            synchronized (ActivityManager.class) {
                if (mInstance == null) {
                    mInstance = new ActivityManager();
                }
            }
        }
        return mInstance;
    }

    private ActivityManager() {

    }

    public void addActivity(Activity activity) {
        mActivityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivityStack.remove(activity);
    }

    /**
     * Finishes every open instance of the class and takes it off the stack.
     */
    public void finishActivity(Class<?> cls) {
        Iterator<Activity> iterator = mActivityStack.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            if (activity.getClass().equals(cls)) {
                // Removing through the iterator keeps the loop from throwing
                // ConcurrentModificationException.
                iterator.remove();
                // When this activity's onDestroy later calls removeActivity, it is already off the
                // stack and nothing changes.
                activity.finish();
            }
        }
    }

    /**
     * Finishes every activity on the stack. An activity started just before this call has not
     * been created yet, so it stays open.
     */
    public void finishAll() {
        Stack<Activity> activities = mActivityStack;
        // The stack is swapped out first, so each onDestroy removes from the new stack and cannot
        // disturb this loop.
        mActivityStack = new Stack<>();
        for (Activity activity : activities) {
            activity.finish();
        }
    }

    /**
     * Closes every screen and ends the process.
     */
    public void doKillProcess() {
        finishAll();
        // finish only schedules the close, so activities may not reach onDestroy before the
        // process ends.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
