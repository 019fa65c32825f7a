package com.sysazo.components.map3.render.manager.weather.type;

/**
 * 読み込んだ降水ナウのデータ: the forecast data of one load, handed on by NTWeatherInfoLoadData.
 */
public class NTWeatherForecastDataGroup {
}
