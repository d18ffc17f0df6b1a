package com.valroren.cleaner.core.config.intf;

import java.util.List;

import ulric.li.core.intf.CoreObject;
import ulric.li.core.intf.IJsonParse;

/**
 * Scene settings: the ad switch and the protect settings of each feature scene.
 */
public interface ConfigSource extends CoreObject, IJsonParse {
    boolean isAdEnabled();

    List<String> getSceneNames();

    ScanTask getScene(String sceneName);
}
