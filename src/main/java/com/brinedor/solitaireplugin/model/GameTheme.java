/*
 * Holds a theme's settings as named values, set by the create factory and an optional type, and
 * turns them into a JSON object on request.
 */
package com.brinedor.solitaireplugin.model;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class GameTheme {

    public enum Type { local }

    /**
     * Insertion order keeps the create keys first and a later "type" key last.
     */
    private final Map<String, Object> values = new LinkedHashMap<>();

    public static GameTheme create(int id, int order, String name, int bgId, int cardBackId, int cardFaceId,
                                   String bgUrl, String bgLandUrl, String zipUrl, boolean selected, String extra) {
        GameTheme theme = new GameTheme();
        theme.values.put("id", id);
        theme.values.put("order", order);
        theme.values.put("name", name);
        theme.values.put("bgId", bgId);
        theme.values.put("cardBackId", cardBackId);
        theme.values.put("cardFaceId", cardFaceId);
        theme.values.put("bgUrl", bgUrl);
        theme.values.put("bgLandUrl", bgLandUrl);
        theme.values.put("zipUrl", zipUrl);
        theme.values.put("selected", selected);
        theme.values.put("extra", extra);
        return theme;
    }

    public void setType(Type type) {
        // Stores the constant's name, so the JSON gets the string "local"; another call overwrites
        // the earlier value.
        values.put("type", type.name());
    }

    public JSONObject toJson() {
        return new JSONObject(values);
    }
}
