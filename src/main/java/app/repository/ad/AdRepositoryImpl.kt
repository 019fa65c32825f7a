/*
 * Sends an ad SMS for a user through AdDataSource, on the injected IO dispatcher, and passes its
 * Result back unchanged.
 */
package app.repository.ad

import com.au.melvono.safetynavi.domainmodel.bff.base.BffUser
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import sms.restriction.RemoteAdDataSource
import app.result.Result
import javax.inject.Inject

class AdRepositoryImpl @Inject constructor(
  private val dataSource: RemoteAdDataSource,
  private val adDataSource: AdDataSource,
  private val ioDispatcher: CoroutineDispatcher
): AdRepository {
  /**
   * withContext runs the data source call on ioDispatcher and returns that call's Result as its
   * own value.
   */
  override suspend fun sendAdSms(user: BffUser): Result<Unit> = withContext(ioDispatcher) {
    adDataSource.sendAdSms(user)
  }
}
