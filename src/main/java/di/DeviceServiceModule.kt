package di

import device.DeviceApi
import po.Retrofit

object DeviceServiceModule {

    /**
     * Each call creates a new proxy bound to the given Retrofit's configuration.
     */
    fun provideDeviceService(
        retrofit: Retrofit
    ): DeviceApi = retrofit.create(DeviceApi::class.java)
}
