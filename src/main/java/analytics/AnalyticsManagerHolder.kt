package analytics

class AnalyticsManagerHolder {
    lateinit var items: ArrayList<Any>

    companion object {
        // Set by instance on its first read; reading it before then throws.
        lateinit var manager: AnalyticsManagerHolder

        // Creates the shared instance on first access.
        @JvmStatic
        val instance: AnalyticsManagerHolder
           get() {
               if (!::manager.isInitialized) {
                   manager = AnalyticsManagerHolder().apply {
                       // items starts empty, so it is set before any caller can read it.
                       items = ArrayList()
                   }
               }
               return manager
           }
    }
}
