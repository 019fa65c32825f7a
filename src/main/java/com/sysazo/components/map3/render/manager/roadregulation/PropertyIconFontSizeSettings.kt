package com.sysazo.components.map3.render.manager.roadregulation

/** Text sizes of a property icon's value: the integer part, the first and the second decimal. */
class PropertyIconFontSizeSettings(
    var integerFontSize: Float,
    var firstDecimalFontSize: Float,
    var secondDecimalFontSize: Float
)
