package session.membership

/**
 * 会員の状態.
 */
enum class MembershipState {
    /** 非会員. */
    NONE,

    /** 仮会員. */
    TEMPORARY,

    /** 本会員. */
    REGISTERED,
    ;

    companion object {}
}
