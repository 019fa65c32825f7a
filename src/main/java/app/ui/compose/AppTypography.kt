/*
 * Each getter builds a fresh TextStyle on every read, resolving its colour through colorResource,
 * so styles must be read inside composition and follow the current resources; the named styles are
 * aliases that return a base style's result.
 */
package app.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import res.AppColors

/**
 * The app's text styles: weight 700 in textBold, 500 and 400 in textRegular, at the sizes the names
 * give. AppTypography.java is this object's compiled form (getX(Composer, int) getters); Kotlin
 * callers read the properties. The named styles below are the ones single screens use.
 */
object AppTypography {
    val bold14: TextStyle @Composable get() = style(700, 14, AppColors.textBold)
    val bold16: TextStyle @Composable get() = style(700, 16, AppColors.textBold)
    val bold18: TextStyle @Composable get() = style(700, 18, AppColors.textBold)
    val bold24: TextStyle @Composable get() = style(700, 24, AppColors.textBold)
    /**
     * Medium and regular styles omit the colour and so take AppColors.textRegular; only the bold
     * ones pass textBold.
     */
    val medium12: TextStyle @Composable get() = style(500, 12)
    val medium14: TextStyle @Composable get() = style(500, 14)
    val medium16: TextStyle @Composable get() = style(500, 16)
    val medium18: TextStyle @Composable get() = style(500, 18)
    val regular10: TextStyle @Composable get() = style(400, 10)
    val regular12: TextStyle @Composable get() = style(400, 12)
    val regular14: TextStyle @Composable get() = style(400, 14)
    val regular16: TextStyle @Composable get() = style(400, 16)
    val regular18: TextStyle @Composable get() = style(400, 18)
    val regular20: TextStyle @Composable get() = style(400, 20)
    val regular24: TextStyle @Composable get() = style(400, 24)

    /**
     * Aliases share their base getter, so changing bold18 also changes title; subtitle and
     * subTitle both read medium14 and are identical.
     */
    val title: TextStyle @Composable get() = bold18
    val heading: TextStyle @Composable get() = bold16
    val subtitle: TextStyle @Composable get() = medium14
    val subTitle: TextStyle @Composable get() = medium14
    val emphasis: TextStyle @Composable get() = bold14
    val body: TextStyle @Composable get() = regular14
    val caption: TextStyle @Composable get() = regular12
    val footnote: TextStyle @Composable get() = regular10
    val buttonText: TextStyle @Composable get() = bold16
    val pickerText: TextStyle @Composable get() = regular18
    val textFieldStyle: TextStyle @Composable get() = regular16
    val messageStyle: TextStyle @Composable get() = regular12
    val counterStyle: TextStyle @Composable get() = regular12
    /**
     * Only the colour is overridden, so errorMessage keeps regular12's 12 sp size and 400 weight.
     */
    val errorMessage: TextStyle @Composable get() = regular12.copy(color = colorResource(AppColors.error))
    val countDownText: TextStyle @Composable get() = bold24
    val informationLabel: TextStyle @Composable get() = regular12
    val informationValue: TextStyle @Composable get() = regular16

    /**
     * FontWeight requires a weight in 1..1000, and 700 matches FontWeight.Bold; e.g. style(500,
     * 14) gives 14 sp, weight 500, coloured textRegular.
     */
    @Composable
    private fun style(weight: Int, size: Int, color: Int = AppColors.textRegular) =
        TextStyle(color = colorResource(color), fontSize = size.sp, fontWeight = FontWeight(weight))
}
