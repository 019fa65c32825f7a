/*
 * Holds the settings for the property icon drawn on road regulations: a drawable resource, a draw
 * flag, a position offset, and the font, per-digit sizes and color of its text. An icon is made
 * either from the constructor, where unset arguments fall back to the companion defaults, or
 * through builder(resId). The Builder's fluent setters change its own state, and build() then
 * passes that state into the constructor. isTarget is checked for each regulation data item to
 * decide whether the icon applies.
 */
package com.sysazo.components.map3.render.manager.roadregulation

import android.graphics.Color
import android.graphics.PointF
import android.graphics.Typeface
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

/**
 * 道路規制に表示するプロパティアイコン設定
 * @param resId プロパティに使用するアイコンリソース
 * @param isDrawRegulationProperty プロパティアイコンの表示有無
 * @param offset プロパティアイコンの位置調整
 * @param customFont プロパティアイコンに記述されるテキストフォント
 * @param fontSize プロパティアイコンに記述されるテキストサイズ
 * @param color プロパティアイコンに記述されるテキストの色
 */
class NTRoadRegulationPropertyIcon(
    @DrawableRes val resId: Int,
    var isDrawRegulationProperty: Boolean = DEFAULT_IS_DRAW_PROPERTY,
    val offset: PointF = DEFAULT_OFFSET,
    val customFont: Typeface = DEFAULT_CUSTOM_FONT,
    val fontSize: PropertyIconFontSizeSettings = DEFAULT_FONT_SIZE,
    @ColorInt val color: Int = DEFAULT_COLOR
) {

    /**
     * These defaults are shared by the constructor's default arguments and by the initial state of
     * every Builder.
     */
    companion object {
        private const val DEFAULT_IS_DRAW_PROPERTY = true
        private val DEFAULT_OFFSET = PointF(0f, 0f)
        private val DEFAULT_CUSTOM_FONT = Typeface.DEFAULT
        /**
         * The arguments are, in order, the sizes for the integer part, the first decimal digit and
         * the second decimal digit.
         */
        private val DEFAULT_FONT_SIZE = PropertyIconFontSizeSettings(32f, 24f, 16f)
        @ColorInt
        private const val DEFAULT_COLOR = Color.BLUE

        fun builder(@DrawableRes resId: Int): Builder {
            return Builder(resId)
        }
    }

    /** 表示対象データであるか判定する */
    fun isTarget(data: NTRoadRegulationData): Boolean {
        // The flag is a var, so drawing can be switched off on an icon after it is built, and
        // every later check then rejects all data.
        if (!isDrawRegulationProperty) {
            return false
        }
        // The data must carry at least a width or a height. For example, width null and height 3.5
        // passes, but both null returns false.
        if (data.width == null && data.height == null) {
            return false
        }
        return true
    }

    /**
     * The constructor is internal, so callers outside the module must start from builder(resId).
     */
    class Builder internal constructor(@DrawableRes private val mResId: Int) {
        private var mIsDrawRegulationProperty = DEFAULT_IS_DRAW_PROPERTY
        /**
         * This makes a fresh PointF, because setOffset changes x and y in place and would
         * otherwise alter the shared DEFAULT_OFFSET.
         */
        private var mOffset = PointF(DEFAULT_OFFSET.x, DEFAULT_OFFSET.y)
        private var mCustomFont: Typeface = DEFAULT_CUSTOM_FONT
        /**
         * This makes a fresh settings object for the same reason: setFontSize writes into it in
         * place.
         */
        private var mFontSize = PropertyIconFontSizeSettings(DEFAULT_FONT_SIZE.integerFontSize, DEFAULT_FONT_SIZE.firstDecimalFontSize, DEFAULT_FONT_SIZE.secondDecimalFontSize)
        @ColorInt
        private var mColor = DEFAULT_COLOR

        /**
         * This starts a new builder from the state of an existing one. The resource id comes
         * through the primary constructor, because mResId is a val.
         */
        internal constructor(previous: Builder) : this(previous.mResId) {
            mIsDrawRegulationProperty = previous.mIsDrawRegulationProperty
            mOffset = previous.mOffset
            mCustomFont = previous.mCustomFont
            mFontSize = previous.mFontSize
            mColor = previous.mColor
        }

        fun build(): NTRoadRegulationPropertyIcon {
            return NTRoadRegulationPropertyIcon(
                    mResId,
                    mIsDrawRegulationProperty,
                    mOffset,
                    mCustomFont,
                    mFontSize,
                    mColor
            )
        }

        /** アイコンリソース */
        @DrawableRes
        fun getMResId(): Int {
            return mResId
        }

        /**
         * 道路規制プロパティのフォントカラーを設定する
         * @param color 色
         */
        fun setColor(@ColorInt color: Int): Builder {
            mColor = color
            return this
        }

        /**
         * 道路規制プロパティのフォントを設定する
         * @param customFont フォント
         */
        fun setCustomFont(customFont: Typeface): Builder {
            mCustomFont = customFont
            return this
        }

        /**
         * 道路規制プロパティの文字サイズを設定する
         * @param integerFontSize 整数部分の文字のサイズ
         * @param firstDecimalFontSize 小数第1位部分の文字のサイズ
         * @param secondDecimalFontSize 小数第2位部分の文字のサイズ
         */
        fun setFontSize(integerFontSize: Float, firstDecimalFontSize: Float, secondDecimalFontSize: Float): Builder {
            // The three sizes are written into the builder's current settings object rather than
            // into a new one.
            mFontSize.integerFontSize = integerFontSize
            mFontSize.firstDecimalFontSize = firstDecimalFontSize
            mFontSize.secondDecimalFontSize = secondDecimalFontSize
            return this
        }

        /**
         * 道路規制プロパティのアイコンとの位置関係の設定
         * @param x 条件に応じたIconのX座標プラスオフセット
         * @param y 条件に応じたIconのY座標プラスオフセット
         */
        fun setOffset(x: Float, y: Float): Builder {
            mOffset.x = x
            mOffset.y = y
            return this
        }
    }
}
