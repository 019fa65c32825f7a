package deeplink

/** A deep link action that carries parameters read from its URI. */
interface DeepLinkParam
