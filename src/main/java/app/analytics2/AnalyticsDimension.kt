package app.analytics2

sealed interface AnalyticsDimension {
  /**
   * Depends only on the subtype, never on the held value, so every instance of one subtype shares
   * the same key.
   */
  val key: String

  data class MemberStatus(
    val memberStatus: MemberStatusValue,
  ) : AnalyticsDimension {
    override val key: String
      get() = DimensionKeys.keyOf(this)
  }

  enum class MemberStatusValue(
    val label: String,
  ) {
    PAID(label = "paid"),
    FREE(label = "free"),
    EMPTY(label = "empty"),
  }

  data class PartnersCount(
    val partnersCount: Int,
  ) : AnalyticsDimension {
    override val key: String
      get() = DimensionKeys.keyOf(this)
  }

  data class PaymentType(
    val paymentType: PaymentTypeValue,
  ) : AnalyticsDimension {
    override val key: String
      get() = DimensionKeys.keyOf(this)
  }

  enum class PaymentTypeValue(
    val label: String,
  ) {
    SIMPLE(label = "simple"),
    SMARTPASS(label = "smartpass"),
    DOUBLE(label = "double"),
    FREE(label = "free"),
    EMPTY(label = "empty"),
  }

  object DimensionKeys {
    /**
     * Exhaustive over the sealed subtypes, so a new dimension fails to compile until it gets a key
     * here.
     */
    fun keyOf(dimension: AnalyticsDimension): String =
      when (dimension) {
        is MemberStatus -> KEY_MEMBER_STATUS
        is PartnersCount -> KEY_PARTNERS_COUNT
        is PaymentType -> KEY_PAYMENT_TYPE
      }

    const val KEY_MEMBER_STATUS = "member_status"
    const val KEY_PARTNERS_COUNT = "partner_count"
    const val KEY_PAYMENT_TYPE = "payment_type"
  }
}
