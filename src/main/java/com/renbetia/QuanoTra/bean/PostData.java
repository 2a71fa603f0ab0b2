/*
 * Carries a named event with up to two payload objects and an int position, filled through one of
 * four constructors or through the setters. The payloads are typed Object, so a receiver must cast
 * them to whatever type the sender used for that name.
 */
package com.renbetia.QuanoTra.bean;

/**
 * @描述 传递事件信息
 **/

public class PostData {
    private String mName; //类型或者事件名字
    private Object mObject; //要传递的对象
    private Object mSubObject;//要传递的子对象
    /**
     * Stays 0 when a constructor without pos is used, so 0 cannot tell "no position" apart from
     * the first position.
     */
    private int mPos;

    public String getName() {
        return mName;
    }

    public Object getObject() {
        return mObject;
    }

    public int getPos() {
        return mPos;
    }

    public Object getSubObject() {
        return mSubObject;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setObject(Object object) {
        mObject = object;
    }

    public void setPos(int pos) {
        mPos = pos;
    }

    public void setSubObject(Object subObject) {
        mSubObject = subObject;
    }

    public PostData() {
    }

    public PostData(String name, Object object) {
        mName = name;
        mObject = object;
    }

    public PostData(String name, Object object, int pos) {
        mName = name;
        mObject = object;
        mPos = pos;
    }

    public PostData(String name, Object object, Object subObject, int pos) {
        mName = name;
        mObject = object;
        mSubObject = subObject;
        mPos = pos;
    }
}
