/*
 * Acts as a deferred constructor: each instance holds three untyped dependency holders and a kind
 * selector, and invoke builds the one object that kind chooses. It is a function with no
 * parameters, so an instance can serve as a lazy initialiser, and nothing is built until invoke
 * runs. Each branch casts provider, components and extra to the holders it expects. It then reads
 * their lazy values, which triggers their own creation in turn.
 */
package app.ads

import prefs.ApiClientFactory
import java.util.concurrent.ScheduledExecutorService

/**
 * Builds the component selected by [kind] from the given dependency holders.
 */
class ComponentFactory2(
    val provider: Any,
    val components: Any,
    val extra: Any,
    val kind: Int
) : () -> Any? {

    /**
     * Moves the tracking holder into extra and the components into the second slot, so
     * ComponentFactory2(p, t, c, 0) stores provider = p, components = c and extra = t.
     */
    constructor(provider: Any, tracking: TrackingComponents, components: Any, kind: Int) :
        this(provider, components, tracking, kind)

    override fun invoke(): Any? {
        // Kinds 0 to 5 each have a branch, and any other value falls to else; passing a holder of
        // the wrong type for the chosen kind throws ClassCastException at the cast.
        return when (kind) {
            0 -> {
                // Reading value on the executor holder forces its lazy creation before the
                // Downloader is built.
                val executor = (provider as ExecutorHolder).executor.value as ScheduledExecutorService
                val adViewComponents = components as AdViewComponents
                val fileCache = adViewComponents.getFileCache()
                val networkService = adViewComponents.getNetworkService()
                val deviceInfo = adViewComponents.getDeviceInfo()
                val sdkConfiguration = adViewComponents.getSdkConfiguration()
                val timeSource = adViewComponents.timeSource.value as TimeSource
                val eventTracker = (extra as TrackingComponents).getEventTracker()
                Downloader(executor, fileCache, networkService, deviceInfo, sdkConfiguration, timeSource, eventTracker)
            }
            1 -> {
                val servicesProvider = provider as ServicesProvider
                val context = servicesProvider.context
                val adViewComponents = components as AdViewComponents
                val identity = adViewComponents.identity.value as Identity
                val deviceInfo = adViewComponents.getDeviceInfo()
                val sdkConfiguration = adViewComponents.getSdkConfiguration()
                val preferences = servicesProvider.getSharedPreferences()
                val timeSource = adViewComponents.timeSource.value as TimeSource
                val privacyStore = adViewComponents.privacyStore.value as PrivacyStore
                val mediationStore = adViewComponents.mediationStore.value as MediationStore
                val sessionData = (extra as ComponentHolder).sessionData.value as SessionData
                val metadataStore = adViewComponents.metadataStore.value as MetadataStore
                // The tenth argument is passed as null; every other argument comes from the three
                // holders resolved above.
                RequestBodyBuilder(
                    context,
                    identity,
                    deviceInfo,
                    sdkConfiguration,
                    preferences,
                    timeSource,
                    privacyStore,
                    mediationStore,
                    sessionData,
                    null,
                    metadataStore
                )
            }
            2 -> {
                val tracking = extra as TrackingComponents
                // Each lazy wraps a factory with its own index, so none of the tracking or
                // dependency objects is built until AdPipeline reads it.
                val trackingFirst = lazy(TrackingFactory(tracking, 0))
                val dependencies = components as Lazy<*>
                val dependencyFirst = lazy(DependencyFactory(dependencies, 2))
                val dependencySecond = lazy(DependencyFactory(dependencies, 3))
                val trackingSecond = lazy(TrackingFactory(tracking, 1))
                val trackingThird = lazy(TrackingFactory(tracking, 2))
                val trackingFourth = lazy(TrackingFactory(tracking, 3))
                val providerLazy = provider as Lazy<*>
                // Argument order differs from creation order: the index-3 dependency comes first
                // and the index-2 dependency third, so keep the positions matched when reordering.
                AdPipeline(
                    dependencySecond,
                    trackingFirst,
                    dependencyFirst,
                    providerLazy,
                    trackingSecond,
                    trackingThird,
                    trackingFourth
                )
            }
            3 -> {
                val renderer = components as AdViewRenderer
                val viewport = renderer.viewport
                val uiPoster = extra as UiPoster
                // The cast checks only that provider is a three-argument function; mismatched
                // parameter types surface as ClassCastException inside the call, and the result is
                // then cast to VisibilityTracker.
                @Suppress("UNCHECKED_CAST")
                (provider as (Viewport, AdViewRenderer, UiPoster) -> Any?)
                    .invoke(viewport, renderer, uiPoster) as VisibilityTracker
            }
            4 -> {
                val preferences = (provider as ServicesProvider).getSharedPreferences()
                val eventTracker = (extra as TrackingComponents).getEventTracker()

                // One storage instance is handed to the forwarding tracker and to both session
                // factories below, so all three hold the same object.
                val sessionStorage = ApiClientFactory(preferences, eventTracker)

                val adapter = ForwardingEventTracker(sessionStorage, eventTracker)
                val sessionFactory = SessionFactory(sessionStorage)
                val sessionConfig = SessionConfig()
                val secondSessionFactory = SessionFactory(sessionStorage)

                val holder = components as ComponentHolder
                val repository = holder.repository.value as SessionRepository
                val jsInterface = holder.jsInterface.value as JsInterfaceProvider
                // Resolved to initialise the lazy value, not passed on.
                val defaultHeader = holder.defaultHeader.value as String

                val sessionData = SessionData(
                    adapter,
                    sessionFactory,
                    sessionConfig,
                    secondSessionFactory,
                    repository,
                    jsInterface
                )
                // The handler is assigned after the constructor runs rather than passed in, and
                // callers of invoke receive sessionData with it already set.
                sessionData.handler = SessionHandler(2)
                sessionData
            }
            5 -> {
                // Reading sdkInitializer forces its lazy creation as a side effect of resolving
                // this kind.
                val sdkInitializer = (provider as InitializerHolder).sdkInitializer.value as SdkInitializer
                val adViewComponents = components as AdViewComponents
                val networkService = adViewComponents.getNetworkService()
                val requestBodyBuilder = adViewComponents.getRequestBodyBuilder()
                val eventTracker = (extra as TrackingComponents).getEventTracker()
                SessionConfig()
            }
            else -> {
                val servicesProvider = provider as ServicesProvider
                val context = servicesProvider.context
                // Reading base64Wrapper here forces the shared default held by ServicesProvider to
                // be created if it was not already.
                val base64Wrapper = servicesProvider.base64Wrapper.value as Base64Wrapper
                val adViewComponents = components as AdViewComponents
                val identity = adViewComponents.identity.value as Identity
                val sdkConfiguration = adViewComponents.getSdkConfiguration()
                val openMeasurementManager =
                    (extra as MeasurementComponents).openMeasurementManager.value as OpenMeasurementManager
                OpenMeasurementSession()
            }
        }
    }
}
