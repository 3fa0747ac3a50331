/*
 * Holds a list of service entry shells with a plain getter and setter.
 */
package cn.branonex.chelunwelfare.model.main;

import java.util.List;

public class ServiceEntryResponse {
    private List<ServiceEntryShell> entries;

    public List<ServiceEntryShell> getEntries() {
        return entries;
    }

    public void setEntries(List<ServiceEntryShell> entries) {
        this.entries = entries;
    }
}
