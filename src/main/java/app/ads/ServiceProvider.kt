/*
 * Zero-argument factory that builds or returns one service of an AppServices owner, chosen by
 * factoryId, and serves as the initializer for that owner's lazies. Ids 1 to 5 construct
 * components from the owner's accessors and lazy values, ids 6 to 8 return existing instances, and
 * any other id builds a LazyDependencies bundle. Because reading these values forces the owner's
 * other lazies, the first request decides when those dependencies are created.
 */
package app.ads

import android.app.Application
import exceptions.SdkException
import kotlin.jvm.internal.Lambda

class ServiceProvider(
    val owner: AppServices,
    val factoryId: Int,
) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        when(factoryId){
            0 -> {
                // A missing application is logged and then turned into an SdkException with code
                // 5, so no service can be built without it.
                val applicationCtx = owner.application as Application?

                if (applicationCtx != null)
                    // The provider receives both the Application and its application-level
                    // context.
                    return ServicesProvider(
                        application = applicationCtx,
                        context = applicationCtx.applicationContext
                    )

                Logger.error(
                    "Missing application. Cannot start Chartboost SDK.",
                    null
                )

                throw SdkException(
                    "Chartboost SDK is not initialized, call Chartboost.initWithAppId first",
                    5
                )
            }
            1 -> {
                return AdViewComponents(
                    owner.servicesProvider(),
                    owner.executorLazy.value,
                    owner.adProviderLazy.value,
                    owner.lazyDependencies()
                )
            }

            2 -> {
                return AdController(
                    owner.servicesProvider(),
                    owner.adViewComponents()
                )
            }

            3 -> {
                return AdProvider(
                    owner.servicesProvider(),
                    owner.lazyDependencies()
                )
            }

            4 -> {
                return AdRequestBuilder(owner.servicesProvider(), owner.lazyDependencies())
            }

            5 -> {
                return AdManager(
                    owner.servicesProvider(),
                    owner.executorLazy.value,
                    owner.adViewComponents(),
                    owner.adControllerLazy.value,
                    owner.lazyDependencies()
                )
            }

            6 -> {
                return owner.servicesProvider()
            }
            7 -> {
                return owner.adViewComponents()
            }
            8 -> {
                // Reading this forces the owner's ad provider lazy and then the provider's own
                // base lazy.
                return owner.adProviderLazy.value.adBaseLazy.value
            }
            else -> {
                        // Each lazy wraps a new ServiceProvider on the same owner with ids 6, 7
                        // and 8, and nothing is resolved until a value is read. This lets the
                        // bundle exist before the services it points to; Kotlin's default lazy
                        // initializes each value at most once under synchronization.
                        val serviceLazy = lazy(ServiceProvider(this.owner,6))
                        val componentsLazy = lazy(ServiceProvider(this.owner,7))
                        val adBaseLazy = lazy(ServiceProvider(this.owner,8))

                        return LazyDependencies(
                            serviceLazy,
                            componentsLazy,
                            adBaseLazy
                        )
                    }
        }
    }
}
