/*
 * Holds per-scene settings parsed from JSON: an "ad_enable" flag, a map from scene name to
 * ScanTask read from "scene", and an ordered list of scene names. The list starts as boost, clean,
 * cool and battery and is replaced only when "scene_list" is present, while getScene looks a name
 * up in the map.
 */
package com.valroren.cleaner.config.impl;

import com.valroren.cleaner.core.config.intf.ConfigSource;
import com.valroren.cleaner.core.config.intf.ScanTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import ulric.li.utils.JsonUtils;

public class SceneConfig implements ConfigSource {

    private Map<String, ScanTask> scenes;
    private List<String> sceneNames;
    private boolean adEnabled;

    public SceneConfig() {
        this.adEnabled = false;
        this.scenes = new HashMap<>();
        this.sceneNames = new ArrayList<>();
        this.sceneNames.add("boost");
        this.sceneNames.add("clean");
        this.sceneNames.add("cool");
        this.sceneNames.add("battery");
    }

    @Override
    public void parse(JSONObject json) {
        if (json != null) {
            // Unlike protectTime in ProtectConfig, the fallback here is false rather than the
            // current value.
            this.adEnabled = JsonUtils.getValue(json, "ad_enable", false);
            // ProtectConfig.class is passed for the values, and the map is read into as it stands
            // rather than cleared first, unlike sceneNames below.
            JsonUtils.readMap(json, "scene", this.scenes, String.class, ScanTask.class, ScanTask.class, ProtectConfig.class);
            if (json.has("scene_list")) {
                // Clearing first makes the JSON list replace the four defaults instead of being
                // appended after them.
                this.sceneNames.clear();
                JsonUtils.readList(json, "scene_list", this.sceneNames, String.class, null, null);
            }
        }
    }

    @Override
    public JSONObject toJson() {
        return null;
    }

    @Override
    public boolean isAdEnabled() {
        return this.adEnabled;
    }

    @Override
    public List<String> getSceneNames() {
        return this.sceneNames;
    }

    @Override
    public ScanTask getScene(String sceneName) {
        return this.scenes.get(sceneName);
    }
}
