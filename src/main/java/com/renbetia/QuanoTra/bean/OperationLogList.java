/*
 * Pairs a list of OperationLog entries with a total count read from the keys opLogList and total.
 * Nothing here keeps total equal to opLogList.size().
 */
package com.renbetia.QuanoTra.bean;

import java.util.List;

/**
 * @info 操作记录对象
 **/

public class OperationLogList {

    private int total;
    private List<OperationLog> opLogList;

    public List<OperationLog> getOpLogList() {
        return opLogList;
    }

    public int getTotal() {
        return total;
    }

    public void setOpLogList(List<OperationLog> opLogList) {
        this.opLogList = opLogList;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public String toString() {
        return "OperationLogList{" +
                "opLogList=" + opLogList +
                ", total=" + total +
                '}';
    }
}
