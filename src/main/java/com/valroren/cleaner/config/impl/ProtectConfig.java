/*
 * Holds one long setting, protectTime, which starts at 1800000 and is read from the "protect_time"
 * key on parse with the current value as the fallback; a null object leaves it unchanged.
 */
package com.valroren.cleaner.config.impl;

import com.valroren.cleaner.core.config.intf.ScanTask;

import org.json.JSONObject;

import ulric.li.utils.JsonUtils;

public class ProtectConfig implements ScanTask {
    private long protectTime;

    public ProtectConfig() {
        this.protectTime = 1800000L;
    }

    @Override
    public void parse(JSONObject json) {
        if (json != null) {
            this.protectTime = JsonUtils.getValue(json, "protect_time", this.protectTime);
        }
    }

    @Override
    public JSONObject toJson() {
        return null;
    }

    @Override
    public long getProtectTime() {
        return this.protectTime;
    }
}
