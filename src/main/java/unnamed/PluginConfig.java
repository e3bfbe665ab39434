/*
 * Gathers a plugin's package name, icon URL, theme and version in an ordered map and serializes it
 * as JSON, with the theme nested as its own object.
 */
package unnamed;

import com.brinedor.solitaireplugin.model.GameTheme;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class PluginConfig {

    private final Map<String, Object> values = new LinkedHashMap<>();

    /**
     * theme must not be null, since its toJson is called here.
     */
    public static PluginConfig create(String packageName, String iconUrl, GameTheme theme, int version) {
        PluginConfig config = new PluginConfig();
        config.values.put("packageName", packageName);
        config.values.put("iconUrl", iconUrl);
        config.values.put("theme", theme.toJson());
        config.values.put("version", version);
        return config;
    }

    public JSONObject toJson() {
        return new JSONObject(values);
    }
}
