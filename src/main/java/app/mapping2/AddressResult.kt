package app.mapping2

import com.au.melvono.safetynavi.common.source.StringSource
import com.au.melvono.safetynavi.domainmodel.poi.Poi
import app.result.Result

/** 住所結果を住所名の StringSource へ写像する。 */
fun Result<Poi.Address>.toAddressResult(): kotlin.Result<StringSource> =
  when (this) {
    is Result.Success -> kotlin.Result.success(StringSource.fromRaw(value.name))
    is Result.Failure -> kotlin.Result.failure(exception)
  }
