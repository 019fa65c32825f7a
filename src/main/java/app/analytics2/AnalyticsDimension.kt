/*
 * Models analytics dimensions as a closed set of data classes, each carrying one value and
 * exposing a key string. Each key getter delegates to DimensionKeys.keyOf, which picks a constant
 * by concrete type, so the key depends only on the dimension's type and never on the value it
 * carries.
 */
package app.analytics2

sealed interface AnalyticsDimension {
  val key: String

  data class MemberStatusDimension(
    val memberStatus: MemberStatus,
  ) : AnalyticsDimension {
    override val key: String
      get() = DimensionKeys.keyOf(this)
  }

  enum class MemberStatus(
    val value: String,
  ) {
    PAID(value = "paid"),
    FREE(value = "free"),
    EMPTY(value = "empty"),
  }

  data class PartnersCountDimension(
    val partnersCount: Int,
  ) : AnalyticsDimension {
    override val key: String
      get() = DimensionKeys.keyOf(this)
  }

  data class PaymentTypeDimension(
    val paymentType: PaymentType,
  ) : AnalyticsDimension {
    override val key: String
      get() = DimensionKeys.keyOf(this)
  }

  enum class PaymentType(
    val value: String,
  ) {
    SIMPLE(value = "simple"),
    SMARTPASS(value = "smartpass"),
    DOUBLE(value = "double"),
    FREE(value = "free"),
    EMPTY(value = "empty"),
  }

  object DimensionKeys {
    /**
     * The interface is sealed, so this when needs no else branch, and a new dimension type will
     * not compile until it gets a branch here.
     */
    fun keyOf(dimension: AnalyticsDimension): String =
      when (dimension) {
        is MemberStatusDimension -> KEY_MEMBER_STATUS
        is PartnersCountDimension -> KEY_PARTNERS_COUNT
        is PaymentTypeDimension -> KEY_PAYMENT_TYPE
      }

    const val KEY_MEMBER_STATUS = "member_status"
    const val KEY_PARTNERS_COUNT = "partner_count"
    const val KEY_PAYMENT_TYPE = "payment_type"
  }
}
