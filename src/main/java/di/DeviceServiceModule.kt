/*
 * Supplies a DeviceApi implementation that Retrofit builds from the shared Retrofit instance.
 */
package di

import dagger.Module
import dagger.Provides
import device.DeviceApi
import retrofit2.Retrofit

@Module
object DeviceServiceModule {

    @Provides
    fun provideDeviceService(
        retrofit: Retrofit
    ): DeviceApi = retrofit.create(DeviceApi::class.java)
}
