package layer;

import android.graphics.Color;

import app.traffic.TrafficUtils;

import java.util.Map;

import map2.RenderEnv;

/**
 * The UV index layer: the UV meshes of the bound loader, coloured by grade level.
 */
public class UvRaysLayer extends GridWeatherLayer {

    public UvRaysLayer(RenderEnv renderEnv) {
        super(renderEnv);
    }

    public void setColorMap(Map<TrafficUtils.GradeLevel, Integer> colorMap) {
        for (Map.Entry<TrafficUtils.GradeLevel, Integer> entry : colorMap.entrySet()) {
            int color = entry.getValue();
            setColor(entry.getKey().getLevel(), Color.alpha(color), Color.red(color), Color.green(color), Color.blue(color));
        }
    }
}
