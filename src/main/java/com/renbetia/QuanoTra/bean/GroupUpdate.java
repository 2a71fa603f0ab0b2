/*
 * Carries the device ids and per-key channel lists for a group change; toString prints both
 * fields.
 */
package com.renbetia.QuanoTra.bean;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class GroupUpdate {

    /**
     * A Set, unlike the List in GroupItem, so each device id appears at most once; moving ids over
     * from a GroupItem needs a conversion such as new HashSet<>(list).
     */
    private Set<String> devcieIds;
    private Map<String, List<Integer>> channels;

    public Map<String, List<Integer>> getChannels() {
        return channels;
    }

    public Set<String> getDevcieIds() {
        return devcieIds;
    }

    public void setChannels(Map<String, List<Integer>> channels) {
        this.channels = channels;
    }

    public void setDevcieIds(Set<String> devcieIds) {
        this.devcieIds = devcieIds;
    }

    @Override
    public String toString() {
        return "GroupUpdate{" +
                "devcieIds=" + devcieIds +
                ", channels=" + channels +
                '}';
    }
}
