/*
 * Builds the theme payload string that MainActivity broadcasts. It creates one local GameTheme,
 * wraps it in a PluginConfig keyed by the caller's package name, and serializes it as a
 * one-element JSON array.
 */
package unnamed;

import android.content.Context;

import com.brinedor.solitaireplugin.model.GameTheme;

import org.json.JSONArray;

public class PluginDataBuilder {

    private static String buildAssetUrl(String path) {
        return "http://cdn.dl.example/game/" + path;
    }

    /**
     * 构建外部传递的主题数据
     */
    public static String buildPluginData(Context context) {
        GameTheme theme = GameTheme.create(138, 138, "Party", 138,
                138, 138, buildAssetUrl("138Party_bg.png"),
                buildAssetUrl("138Party_bg_land.png"), buildAssetUrl("138Party.zip"), false, null);
        // Marks the theme as local after creation.
        theme.setType(GameTheme.Type.local);

        PluginConfig pluginConfig = PluginConfig.create(context.getPackageName(), buildAssetUrl("138Party_icon.png"), theme, 1);
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(pluginConfig.toJson());
        return jsonArray.toString();
    }

}
