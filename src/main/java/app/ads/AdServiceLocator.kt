/*
 * Builds a loader (AdRequest) and a renderer (AdPlacement) from an activity component, collects
 * shared services from the dependency container, and hands all of them to a factory supplied by
 * the caller. The activity component is made from the given activity context and ad settings.
 * Nearly every service comes from the same appServices graph on the container. createAdUnit is the
 * only place the pieces are combined, so the factory decides what kind of ad unit results.
 */
package app.ads

import callbacks.ApiCallbackModule
import settings.AdSettings
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.atomic.AtomicReference

class AdServiceLocator(
    activityContext: ActivityContext,
    val adUnitProvider: () -> (
        AdRequest,
        AdPlacement,
        Metrics,
        AtomicReference<*>,
        ScheduledExecutorService,
        AdApiCallbackSender,
        SessionPreferences,
        SessionData,
        AdCallback2
    ) -> Any?,
    val adSettings: AdSettings,
    val dependencyContainer: DependencyContainer = DependencyContainer
) {
    /**
     * This must stay declared above adUnitLoader, because Kotlin runs property initializers in
     * order. If it is moved lower, the lazy delegate is still null when the loader reads it, and
     * construction fails.
     */
    private val activityComponent by lazy { dependencyContainer.createActivityComponent(activityContext, adSettings) }
    /**
     * This is built eagerly, so the lazy activity component is actually created while the locator
     * is being constructed, not later.
     */
    val adUnitLoader =
        AdRequest(
            activityComponent.activityContext,
            activityComponent.viewComponent.focusCallback(),
            activityComponent.viewComponent.storageClient(),
            activityComponent.viewComponent.clockProvider(),
            activityComponent.analyticsTracker.value,
            activityComponent.adCache.value,
            activityComponent.privacyManager.value,
            activityComponent.adSettings,
            activityComponent.adCallbackFactory.adCallback()
        )
    /**
     * The argument order differs from the loader's, with storageClient before focusCallback, so
     * keep it matched to AdPlacement's parameters.
     */
    val adUnitRenderer =
        AdPlacement(
            activityComponent.activityContext,
            activityComponent.viewComponent.storageClient(),
            activityComponent.viewComponent.focusCallback(),
            activityComponent.viewComponent.clockProvider(),
            activityComponent.consentState.value,
            activityComponent.bidManager.value,
            activityComponent.adSessionConfig.value,
            activityComponent.videoSettings.value,
            activityComponent.adUnitComponents.adUnitRegistry.value,
            activityComponent.impressionTracker.value,
            activityComponent.adErrorReporter.value,
            activityComponent.adSettings,
            activityComponent.adCallbackFactory.adCallback(),
            activityComponent.viewComponent.sessionIdProvider()
        )
    val uiPoster = dependencyContainer.appServices.serviceContainer().getSignalProvider()
    /**
     * The PreferencesHelper and the config reference are built only on first access. In this
     * class, that first access is createAdUnit.
     */
    val sdkConfig by lazy { dependencyContainer.appServices.serviceContainer().sdkConfigReference(PreferencesHelper(dependencyContainer.appServices.serviceContainer(), dependencyContainer.appServices.serviceContainer().appContextHolder, dependencyContainer.appServices.serviceContainer().executorService, dependencyContainer.appServices.serviceContainer().templateRepository, dependencyContainer.appServices.serviceContainer().executorHolder, dependencyContainer.appServices.serviceContainer().base64Converter)) }
    val backgroundExecutor = dependencyContainer.appServices.executors.value.backgroundExecutor.value
    val session = dependencyContainer.appServices.sessionComponents().session.value
    val base64Wrapper = dependencyContainer.appServices.serviceContainer().base64Wrapper.value
    val adApiCallbackSender = ApiCallbackModule(dependencyContainer.appServices.serviceContainer()).adApiCallbackSender.value

    /**
     * Each call asks adUnitProvider for a fresh factory and passes the nine values in the order of
     * its function type. The final callback is fetched from the container at call time rather than
     * stored.
     */
    fun createAdUnit(): Any? =
        adUnitProvider().invoke(adUnitLoader, adUnitRenderer, uiPoster, sdkConfig, backgroundExecutor, adApiCallbackSender, session, base64Wrapper, dependencyContainer.appServices.adCallbackFactory().adCallback())
}
